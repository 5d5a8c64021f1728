/*
 * Connects SummryActivity to its layout by finding the web view, title text, cancel text, back
 * image and header layout by id, and storing each in its matching field. Both the cancel text and
 * the back image pass their clicks to onViewClicked, which picks an action by view id. unbind sets
 * all five fields back to null.
 */
package com.quavorix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;
import com.tencent.smtt.sdk.WebView;

public class SummryActivity$$ViewBinder<T extends SummryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_webview, "field 'homeWebview'");
    target.homeWebview = finder.castView(view, R.id.home_webview, "field 'homeWebview'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // Both views are stored as well as given listeners, because setPageTitle changes their
    // visibility.
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // homeHead gets no listener. setPageTitle shows it, and onPageFinished hides it for unmatched
    // URLs.
    view = finder.findRequiredView(source, R.id.home_head, "field 'homeHead'");
    target.homeHead = finder.castView(view, R.id.home_head, "field 'homeHead'");
  }

  @Override
  public void unbind(T target) {
    target.homeWebview = null;
    target.titleTv = null;
    target.cancle = null;
    target.backImg = null;
    target.homeHead = null;
  }
}
