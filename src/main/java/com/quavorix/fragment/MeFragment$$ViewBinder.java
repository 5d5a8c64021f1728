/*
 * Connects MeFragment's view fields and its click handler to views inside an inflated layout. bind
 * looks up each id in source through the Finder, casts the view it finds to the field's type and
 * stores it on the target. unbind sets the same ten fields back to null. MeFragment calls
 * ButterKnife.bind after inflating and ButterKnife.unbind in onDestroyView, so the fields hold
 * views only between those two calls.
 */
package com.quavorix.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavorix.R;
import com.tencent.smtt.sdk.WebView;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws an exception naming the field if its id is missing from source, so every
   * one of these ids must exist in the inflated layout; castView fails the same way when the
   * view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_head_img, "field 'memberHeadImg'");
    target.memberHeadImg = finder.castView(view, R.id.member_head_img, "field 'memberHeadImg'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'memberName'");
    target.memberName = finder.castView(view, R.id.member_name, "field 'memberName'");
    view = finder.findRequiredView(source, R.id.jingyanzhi_tv, "field 'jingyanzhiTv'");
    target.jingyanzhiTv = finder.castView(view, R.id.jingyanzhi_tv, "field 'jingyanzhiTv'");
    view = finder.findRequiredView(source, R.id.memeber_kind, "field 'memeberKind'");
    target.memeberKind = finder.castView(view, R.id.memeber_kind, "field 'memeberKind'");
    view = finder.findRequiredView(source, R.id.me_recycle, "field 'meRecycle'");
    target.meRecycle = finder.castView(view, R.id.me_recycle, "field 'meRecycle'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.home_webview, "field 'homeWebview'");
    target.homeWebview = finder.castView(view, R.id.home_webview, "field 'homeWebview'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.home_web_layout, "field 'homeWebLayout'");
    target.homeWebLayout = finder.castView(view, R.id.home_web_layout, "field 'homeWebLayout'");
    view = finder.findRequiredView(source, R.id.nonet_all_layout, "field 'nonetAllLayout'");
    target.nonetAllLayout = finder.castView(view, R.id.nonet_all_layout, "field 'nonetAllLayout'");
    // refresh_tv is looked up only to attach the click, and the view is not stored; the debouncing
    // listener drops rapid repeat taps before forwarding to onViewClicked with the tapped view.
    view = finder.findRequiredView(source, R.id.refresh_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays attached to the
   * refresh_tv view.
   */
  @Override public void unbind(T target) {
    target.memberHeadImg = null;
    target.memberName = null;
    target.jingyanzhiTv = null;
    target.memeberKind = null;
    target.meRecycle = null;
    target.backImg = null;
    target.homeWebview = null;
    target.titleTv = null;
    target.homeWebLayout = null;
    target.nonetAllLayout = null;
  }
}
