/*
 * Connects a ChannelFragment to the views of its inflated layout. bind looks up each required view
 * by id in source and casts it into the matching fragment field. It also attaches debounced click
 * listeners to four views, each forwarding to the fragment's onViewClicked. unbind clears the
 * eleven fields set in bind so the fragment drops its view references; the listeners stay on the
 * views. The fields are valid only between bind and unbind.
 */
package com.quavorix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;

public class ChannelFragment$$ViewBinder<T extends com.quavorix.fragment.ChannelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error raised when the id is not found in source. Every
    // view here is required, so a layout lacking any of these ids fails the whole bind.
    view = finder.findRequiredView(source, R.id.allkind_recycle, "field 'allkindRecycle'");
    target.allkindRecycle = finder.castView(view, R.id.allkind_recycle, "field 'allkindRecycle'");
    view = finder.findRequiredView(source, R.id.channel_detail_recycle, "field 'channelDetailRecycle'");
    target.channelDetailRecycle = finder.castView(view, R.id.channel_detail_recycle, "field 'channelDetailRecycle'");
    view = finder.findRequiredView(source, R.id.channel_recycle, "field 'channelRecycle'");
    target.channelRecycle = finder.castView(view, R.id.channel_recycle, "field 'channelRecycle'");
    view = finder.findRequiredView(source, R.id.kind_img_tv, "field 'kindImgTv'");
    target.kindImgTv = finder.castView(view, R.id.kind_img_tv, "field 'kindImgTv'");
    view = finder.findRequiredView(source, R.id.kind_img_layout, "field 'kindImgLayout'");
    target.kindImgLayout = finder.castView(view, R.id.kind_img_layout, "field 'kindImgLayout'");
    view = finder.findRequiredView(source, R.id.home_webview, "field 'homeWebview'");
    target.homeWebview = finder.castView(view, R.id.home_webview, "field 'homeWebview'");
    // history_button is both stored and clicked, so its lookup description names the field and the
    // method, while the cast names only the field.
    view = finder.findRequiredView(source, R.id.history_button, "field 'historyButton' and method 'onViewClicked'");
    target.historyButton = finder.castView(view, R.id.history_button, "field 'historyButton'");
    // The debouncing listener filters out clicks arriving in quick succession after one it has
    // just handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.home_web_layout, "field 'homeWebLayout'");
    target.homeWebLayout = finder.castView(view, R.id.home_web_layout, "field 'homeWebLayout'");
    view = finder.findRequiredView(source, R.id.search_head, "field 'searchHead'");
    target.searchHead = finder.castView(view, R.id.search_head, "field 'searchHead'");
    view = finder.findRequiredView(source, R.id.nonet_all_layout, "field 'nonetAllLayout'");
    target.nonetAllLayout = finder.castView(view, R.id.nonet_all_layout, "field 'nonetAllLayout'");
    // These three views are click targets only: nothing is stored in a field, so unbind has no
    // entry for them.
    view = finder.findRequiredView(source, R.id.searchEv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.input_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.allkindRecycle = null;
    target.channelDetailRecycle = null;
    target.channelRecycle = null;
    target.kindImgTv = null;
    target.kindImgLayout = null;
    target.homeWebview = null;
    target.historyButton = null;
    target.titleTv = null;
    target.homeWebLayout = null;
    target.searchHead = null;
    target.nonetAllLayout = null;
  }
}
