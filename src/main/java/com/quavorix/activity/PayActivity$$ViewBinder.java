/*
 * Wires the views of PayActivity's layout into its fields and its click handler, and clears those
 * fields again. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on target. orderPayLayout, back_img and kaitong_tv also get a
 * debouncing click listener that forwards to target.onViewClicked. unbind nulls the same seventeen
 * fields that bind set. Field names, types and ids here must stay in step with the @Bind fields of
 * PayActivity and with the ids in its layout.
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
 * T is bounded by PayActivity so bind and unbind can write its package-private view fields
 * directly, which works only because this class shares PayActivity's package.
 */
public class PayActivity$$ViewBinder<T extends com.quavorix.activity.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, and each field assignment reads it before the
    // next lookup overwrites it.
    View view;
    // findRequiredView throws if source has no view with this id, and castView throws if the view
    // is not a TextView. The quoted text names the field in that error message, so a layout
    // without title_tv fails at bind time instead of leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.order_img, "field 'orderImg'");
    target.orderImg = (RoundImageView) finder.castView(view, R.id.order_img, "field 'orderImg'");
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
    target.orderName = (TextView) finder.castView(view, R.id.order_name, "field 'orderName'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.orderNum = (TextView) finder.castView(view, R.id.order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = (TextView) finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.order_kind, "field 'orderKind'");
    target.orderKind = (TextView) finder.castView(view, R.id.order_kind, "field 'orderKind'");
    view = finder.findRequiredView(source, R.id.member_head_img, "field 'memberHeadImg'");
    target.memberHeadImg = (SimpleDraweeView) finder.castView(view, R.id.member_head_img, "field 'memberHeadImg'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'memberName'");
    target.memberName = (TextView) finder.castView(view, R.id.member_name, "field 'memberName'");
    // The id and the field are both spelled memeber, so renaming only one side breaks either the
    // lookup or the assignment.
    view = finder.findRequiredView(source, R.id.memeber_kind, "field 'memeberKind'");
    target.memeberKind = (TextView) finder.castView(view, R.id.memeber_kind, "field 'memeberKind'");
    view = finder.findRequiredView(source, R.id.member_expire, "field 'memberExpire'");
    target.memberExpire = (TextView) finder.castView(view, R.id.member_expire, "field 'memberExpire'");
    view = finder.findRequiredView(source, R.id.member_order_layout, "field 'memberOrderLayout'");
    target.memberOrderLayout = (LinearLayout) finder.castView(view, R.id.member_order_layout, "field 'memberOrderLayout'");
    view = finder.findRequiredView(source, R.id.zhuanti_order_img, "field 'zhuantiOrderImg'");
    target.zhuantiOrderImg = (RoundImageView) finder.castView(view, R.id.zhuanti_order_img, "field 'zhuantiOrderImg'");
    view = finder.findRequiredView(source, R.id.zhuanti_order_layout, "field 'zhuantiOrderLayout'");
    target.zhuantiOrderLayout = (LinearLayout) finder.castView(view, R.id.zhuanti_order_layout, "field 'zhuantiOrderLayout'");
    view = finder.findRequiredView(source, R.id.course_order_layout, "field 'courseOrderLayout'");
    target.courseOrderLayout = (LinearLayout) finder.castView(view, R.id.course_order_layout, "field 'courseOrderLayout'");
    view = finder.findRequiredView(source, R.id.xuanchuan_layout, "field 'xuanchuanLayout'");
    target.xuanchuanLayout = (RelativeLayout) finder.castView(view, R.id.xuanchuan_layout, "field 'xuanchuanLayout'");
    view = finder.findRequiredView(source, R.id.order_all_layout, "field 'orderAllLayout'");
    target.orderAllLayout = (LinearLayout) finder.castView(view, R.id.order_all_layout, "field 'orderAllLayout'");
    // This view backs both a field and the click handler, so its description names both for the
    // failure message.
    view = finder.findRequiredView(source, R.id.order_pay_layout, "field 'orderPayLayout' and method 'onViewClicked'");
    target.orderPayLayout = (RelativeLayout) finder.castView(view, R.id.order_pay_layout, "field 'orderPayLayout'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable step posted by the previous click, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_img gets only a listener and no field, so unbind has nothing to clear for it;
    // kaitong_tv below is handled the same way.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kaitong_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here in the same order, so after unbinding the activity no
    // longer references these views.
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
