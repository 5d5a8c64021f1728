/*
 * Connects a WatchActivity to its layout by finding the web view and the title text by id, casting
 * each into its field, and sending clicks on the back image to onViewClicked. unbind sets both
 * fields back to null.
 */
package com.quavorix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;
import com.tencent.smtt.sdk.WebView;

public class WatchActivity$$ViewBinder<T extends WatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_webview, "field 'homeWebview'");
    target.homeWebview = finder.castView(view, R.id.home_webview, "field 'homeWebview'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // The back image only gets a listener and is not kept in a field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.homeWebview = null;
    target.titleTv = null;
  }
}
