/*
 * Binds ChannelDetailActivity's layout views to its fields and routes their clicks to it, then
 * clears those fields again. bind looks up each view by id in the source through the finder, casts
 * it into the matching field, and gives five views a debouncing click listener that calls
 * target.onViewClicked. unbind nulls the same seventeen fields that bind sets. After unbind, the
 * activity's network callbacks find recyclerview null and return early.
 */
package com.quavorix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;

/**
 * T is bounded by ChannelDetailActivity, so every field assigned here must be visible to this
 * class and not private.
 */
public class ChannelDetailActivity$$ViewBinder<T extends com.quavorix.activity.ChannelDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails with an exception that quotes the description string when
   * the id is missing from the layout, so every view listed here must exist in the inflated
   * content.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because the click listeners are attached to the view
    // just found before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.new_tv, "field 'newTv'");
    target.newTv = finder.castView(view, R.id.new_tv, "field 'newTv'");
    view = finder.findRequiredView(source, R.id.new_line_tv, "field 'newLineTv'");
    target.newLineTv = finder.castView(view, R.id.new_line_tv, "field 'newLineTv'");
    // The description names both the field and the method because this one view fills newLayout
    // and also receives the click handler below.
    view = finder.findRequiredView(source, R.id.new_layout, "field 'newLayout' and method 'onViewClicked'");
    target.newLayout = finder.castView(view, R.id.new_layout, "field 'newLayout'");
    // The debouncing listener drops a tap that arrives while the previous tap is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_order_tv, "field 'hotOrderTv'");
    target.hotOrderTv = finder.castView(view, R.id.hot_order_tv, "field 'hotOrderTv'");
    view = finder.findRequiredView(source, R.id.hot_order_line_tv, "field 'hotOrderLineTv'");
    target.hotOrderLineTv = finder.castView(view, R.id.hot_order_line_tv, "field 'hotOrderLineTv'");
    view = finder.findRequiredView(source, R.id.hot_order_layout, "field 'hotOrderLayout' and method 'onViewClicked'");
    target.hotOrderLayout = finder.castView(view, R.id.hot_order_layout, "field 'hotOrderLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.price_order_tv, "field 'priceOrderTv'");
    target.priceOrderTv = finder.castView(view, R.id.price_order_tv, "field 'priceOrderTv'");
    view = finder.findRequiredView(source, R.id.price_img, "field 'priceImg'");
    target.priceImg = finder.castView(view, R.id.price_img, "field 'priceImg'");
    view = finder.findRequiredView(source, R.id.price_order_line_tv, "field 'priceOrderLineTv'");
    target.priceOrderLineTv = finder.castView(view, R.id.price_order_line_tv, "field 'priceOrderLineTv'");
    view = finder.findRequiredView(source, R.id.price_order_layout, "field 'priceOrderLayout' and method 'onViewClicked'");
    target.priceOrderLayout = finder.castView(view, R.id.price_order_layout, "field 'priceOrderLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_tv, "field 'moreTv'");
    target.moreTv = finder.castView(view, R.id.more_tv, "field 'moreTv'");
    view = finder.findRequiredView(source, R.id.more_img, "field 'moreImg'");
    target.moreImg = finder.castView(view, R.id.more_img, "field 'moreImg'");
    view = finder.findRequiredView(source, R.id.channel_more_layout, "field 'channelMoreLayout' and method 'onViewClicked'");
    target.channelMoreLayout = finder.castView(view, R.id.channel_more_layout, "field 'channelMoreLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'refeshLy'");
    target.refeshLy = finder.castView(view, R.id.refesh_ly, "field 'refeshLy'");
    view = finder.findRequiredView(source, R.id.channel_detail_webview, "field 'channelDetailWebview'");
    target.channelDetailWebview = finder.castView(view, R.id.channel_detail_webview, "field 'channelDetailWebview'");
    // back_img only gets a click listener and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on their views, which go away with the
   * activity.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.newTv = null;
    target.newLineTv = null;
    target.newLayout = null;
    target.hotOrderTv = null;
    target.hotOrderLineTv = null;
    target.hotOrderLayout = null;
    target.priceOrderTv = null;
    target.priceImg = null;
    target.priceOrderLineTv = null;
    target.priceOrderLayout = null;
    target.moreTv = null;
    target.moreImg = null;
    target.channelMoreLayout = null;
    target.recyclerview = null;
    target.refeshLy = null;
    target.channelDetailWebview = null;
  }
}
