/*
 * Connects the views of a HomeFragment's layout to its fields and click handler. bind looks up
 * each id in source through the Finder and casts it into the matching field of target. For
 * clickable ids it attaches a listener that forwards to target.onViewClicked, so all fourteen
 * clickable views feed one switch on the view id. bind must run before the fragment reads any of
 * these fields, and unbind sets them back to null.
 */
package com.quavorix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;
import com.tencent.smtt.sdk.WebView;

/**
 * The bound T extends HomeFragment, so one binder serves HomeFragment and any subclass, since it
 * only touches fields and the method declared there.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string, such as "field 'homeWebview'", is the text ButterKnife puts in its
   * error when a required id is missing from source, so a layout lacking any of these ids fails
   * here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call below applies to the
    // view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.home_webview, "field 'homeWebview'");
    target.homeWebview = finder.castView(view, R.id.home_webview, "field 'homeWebview'");
    // history_button is both a field and a click target, so the same view gets the field
    // assignment and the listener that follows.
    view = finder.findRequiredView(source, R.id.history_button, "field 'historyButton' and method 'onViewClicked'");
    target.historyButton = finder.castView(view, R.id.history_button, "field 'historyButton'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one tap
    // reaches onViewClicked at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // p0 is the clicked view itself, and onViewClicked tells the buttons apart only by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.home_head, "field 'homeHead'");
    target.homeHead = finder.castView(view, R.id.home_head, "field 'homeHead'");
    view = finder.findRequiredView(source, R.id.refresh_tv, "field 'refreshTv' and method 'onViewClicked'");
    target.refreshTv = finder.castView(view, R.id.refresh_tv, "field 'refreshTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.network_layout, "field 'networkLayout'");
    target.networkLayout = finder.castView(view, R.id.network_layout, "field 'networkLayout'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_web_layout, "field 'homeWebLayout'");
    target.homeWebLayout = finder.castView(view, R.id.home_web_layout, "field 'homeWebLayout'");
    view = finder.findRequiredView(source, R.id.search_head, "field 'searchHead'");
    target.searchHead = finder.castView(view, R.id.search_head, "field 'searchHead'");
    // From here on the views get a listener but no field, so the fragment can reach them only
    // through the view passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.searchEv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.default_play, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_play, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.takephoto, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.compress, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadpage, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_zhuanti_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_member_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the nine fields assigned in bind are cleared, because the listener-only views were never
   * stored. Fragment code that reads these fields after this sees null until the next bind.
   */
  @Override public void unbind(T target) {
    target.homeWebview = null;
    target.historyButton = null;
    target.titleTv = null;
    target.homeHead = null;
    target.refreshTv = null;
    target.networkLayout = null;
    target.backImg = null;
    target.homeWebLayout = null;
    target.searchHead = null;
  }
}
