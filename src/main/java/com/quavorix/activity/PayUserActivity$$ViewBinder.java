/*
 * Binds the views of PayUserActivity for ButterKnife. bind looks up each view id in the source,
 * casts the view to the declared field type and stores it on the target. It then attaches click
 * listeners that forward to the target's onViewClicked. unbind clears those same fields so the
 * activity stops holding views. The ids and field names here must stay in step with the @Bind and
 * @OnClick annotations in the activity, because bind writes the fields directly.
 */
package com.quavorix.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavorix.R;
import com.quavorix.widget.RoundImageView;

/**
 * The type parameter lets the binder serve PayUserActivity or a subclass. It reaches the fields by
 * name, so those fields must not be private in the activity.
 */
public class PayUserActivity$$ViewBinder<T extends com.quavorix.activity.PayUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is not in source, and the quoted description names the field
   * or method in that error. castView casts the view to the field's type, so a layout whose view
   * type differs from the field fails here at bind time rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.order_img, "field 'orderImg'");
    target.orderImg = finder.castView(view, R.id.order_img, "field 'orderImg'");
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
    target.orderName = finder.castView(view, R.id.order_name, "field 'orderName'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.order_kind, "field 'orderKind'");
    target.orderKind = finder.castView(view, R.id.order_kind, "field 'orderKind'");
    view = finder.findRequiredView(source, R.id.member_head_img, "field 'memberHeadImg'");
    target.memberHeadImg = finder.castView(view, R.id.member_head_img, "field 'memberHeadImg'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'memberName'");
    target.memberName = finder.castView(view, R.id.member_name, "field 'memberName'");
    view = finder.findRequiredView(source, R.id.memeber_kind, "field 'memeberKind'");
    target.memeberKind = finder.castView(view, R.id.memeber_kind, "field 'memeberKind'");
    view = finder.findRequiredView(source, R.id.member_expire, "field 'memberExpire'");
    target.memberExpire = finder.castView(view, R.id.member_expire, "field 'memberExpire'");
    view = finder.findRequiredView(source, R.id.member_order_layout, "field 'memberOrderLayout'");
    target.memberOrderLayout = finder.castView(view, R.id.member_order_layout, "field 'memberOrderLayout'");
    view = finder.findRequiredView(source, R.id.zhuanti_order_img, "field 'zhuantiOrderImg'");
    target.zhuantiOrderImg = finder.castView(view, R.id.zhuanti_order_img, "field 'zhuantiOrderImg'");
    view = finder.findRequiredView(source, R.id.zhuanti_order_layout, "field 'zhuantiOrderLayout'");
    target.zhuantiOrderLayout = finder.castView(view, R.id.zhuanti_order_layout, "field 'zhuantiOrderLayout'");
    view = finder.findRequiredView(source, R.id.course_order_layout, "field 'courseOrderLayout'");
    target.courseOrderLayout = finder.castView(view, R.id.course_order_layout, "field 'courseOrderLayout'");
    view = finder.findRequiredView(source, R.id.xuanchuan_layout, "field 'xuanchuanLayout'");
    target.xuanchuanLayout = finder.castView(view, R.id.xuanchuan_layout, "field 'xuanchuanLayout'");
    view = finder.findRequiredView(source, R.id.order_all_layout, "field 'orderAllLayout'");
    target.orderAllLayout = finder.castView(view, R.id.order_all_layout, "field 'orderAllLayout'");
    // The pay layout is both stored and clickable, so its description names the field and the
    // method together.
    view = finder.findRequiredView(source, R.id.order_pay_layout, "field 'orderPayLayout' and method 'onViewClicked'");
    target.orderPayLayout = finder.castView(view, R.id.order_pay_layout, "field 'orderPayLayout'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so doClick runs once
    // per burst. Each listener passes the clicked view along so onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_img and kaitong_tv are only click sources. No field keeps them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kaitong_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the 17 bound fields are nulled. The listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.orderImg = null;
    target.orderName = null;
    target.orderNum = null;
    target.orderTime = null;
    target.orderKind = null;
    target.memberHeadImg = null;
    target.memberName = null;
    target.memeberKind = null;
    target.memberExpire = null;
    target.memberOrderLayout = null;
    target.zhuantiOrderImg = null;
    target.zhuantiOrderLayout = null;
    target.courseOrderLayout = null;
    target.xuanchuanLayout = null;
    target.orderAllLayout = null;
    target.orderPayLayout = null;
  }
}
