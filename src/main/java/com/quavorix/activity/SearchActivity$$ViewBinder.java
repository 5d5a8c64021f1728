/*
 * Connects SearchActivity's annotated fields and click handler to the views of its inflated
 * layout. bind looks up each view id in source through the finder, casts it to the field's type
 * and stores it on target. Seven of the views also get a listener that forwards clicks to
 * target.onViewClicked, and three of those seven have no field at all. unbind reverses only the
 * field half, setting all 21 view fields back to null, and bind must run after the layout is in
 * place because every lookup is required.
 */
package com.quavorix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;

/**
 * The type parameter lets one binder serve SearchActivity or a subclass; the fields it writes are
 * package-private in SearchActivity, so this class has to stay in the same package.
 */
public class SearchActivity$$ViewBinder<T extends com.quavorix.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted description (for
   * example field 'inputLayout') when the id is not found in source, so a layout lacking any of
   * these ids stops binding at that view. The one view variable is reused for every lookup; each
   * listener captures target rather than view, so the reuse does not change where clicks go.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
    target.inputLayout = finder.castView(view, R.id.input_layout, "field 'inputLayout'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick; every
    // clickable id routes to the same onViewClicked, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_input_layout, "field 'searchInputLayout'");
    target.searchInputLayout = finder.castView(view, R.id.search_input_layout, "field 'searchInputLayout'");
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onViewClicked'");
    target.cancelButton = finder.castView(view, R.id.cancel_button, "field 'cancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // historyButton is bound but gets no listener; onCreate hides it.
    view = finder.findRequiredView(source, R.id.history_button, "field 'historyButton'");
    target.historyButton = finder.castView(view, R.id.history_button, "field 'historyButton'");
    view = finder.findRequiredView(source, R.id.hot_change, "field 'hotChange' and method 'onViewClicked'");
    target.hotChange = finder.castView(view, R.id.hot_change, "field 'hotChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_clear, "field 'historyClear' and method 'onViewClicked'");
    target.historyClear = finder.castView(view, R.id.history_clear, "field 'historyClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_recycle, "field 'historyRecycle'");
    target.historyRecycle = finder.castView(view, R.id.history_recycle, "field 'historyRecycle'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'refeshLy'");
    target.refeshLy = finder.castView(view, R.id.refesh_ly, "field 'refeshLy'");
    view = finder.findRequiredView(source, R.id.searchPageEv, "field 'searchPageEv'");
    target.searchPageEv = finder.castView(view, R.id.searchPageEv, "field 'searchPageEv'");
    view = finder.findRequiredView(source, R.id.hot_flow_layout, "field 'hotFlowLayout'");
    target.hotFlowLayout = finder.castView(view, R.id.hot_flow_layout, "field 'hotFlowLayout'");
    view = finder.findRequiredView(source, R.id.search_word_layout, "field 'searchWordLayout'");
    target.searchWordLayout = finder.castView(view, R.id.search_word_layout, "field 'searchWordLayout'");
    view = finder.findRequiredView(source, R.id.new_tv, "field 'newTv'");
    target.newTv = finder.castView(view, R.id.new_tv, "field 'newTv'");
    view = finder.findRequiredView(source, R.id.new_line_tv, "field 'newLineTv'");
    target.newLineTv = finder.castView(view, R.id.new_line_tv, "field 'newLineTv'");
    view = finder.findRequiredView(source, R.id.hot_order_tv, "field 'hotOrderTv'");
    target.hotOrderTv = finder.castView(view, R.id.hot_order_tv, "field 'hotOrderTv'");
    view = finder.findRequiredView(source, R.id.hot_order_line_tv, "field 'hotOrderLineTv'");
    target.hotOrderLineTv = finder.castView(view, R.id.hot_order_line_tv, "field 'hotOrderLineTv'");
    view = finder.findRequiredView(source, R.id.price_order_tv, "field 'priceOrderTv'");
    target.priceOrderTv = finder.castView(view, R.id.price_order_tv, "field 'priceOrderTv'");
    view = finder.findRequiredView(source, R.id.price_img, "field 'priceImg'");
    target.priceImg = finder.castView(view, R.id.price_img, "field 'priceImg'");
    view = finder.findRequiredView(source, R.id.price_order_line_tv, "field 'priceOrderLineTv'");
    target.priceOrderLineTv = finder.castView(view, R.id.price_order_line_tv, "field 'priceOrderLineTv'");
    view = finder.findRequiredView(source, R.id.search_result_layout, "field 'searchResultLayout'");
    target.searchResultLayout = finder.castView(view, R.id.search_result_layout, "field 'searchResultLayout'");
    // The three sort-tab containers have no field in the activity; they are looked up only to
    // attach the click listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.new_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_order_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.price_order_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every view field written by bind back to null so the activity holds no view references
   * after destroy; the click listeners attached in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.inputLayout = null;
    target.searchClear = null;
    target.searchInputLayout = null;
    target.cancelButton = null;
    target.historyButton = null;
    target.hotChange = null;
    target.historyClear = null;
    target.historyRecycle = null;
    target.recyclerview = null;
    target.refeshLy = null;
    target.searchPageEv = null;
    target.hotFlowLayout = null;
    target.searchWordLayout = null;
    target.newTv = null;
    target.newLineTv = null;
    target.hotOrderTv = null;
    target.hotOrderLineTv = null;
    target.priceOrderTv = null;
    target.priceImg = null;
    target.priceOrderLineTv = null;
    target.searchResultLayout = null;
  }
}
