/*
 * Connects the settings screen's layout to its activity. bind looks up eight display views by
 * resource id and stores them in the activity's fields. It then attaches a click listener to each
 * of nine rows or buttons, and all of them forward to the activity's single onViewClicked handler,
 * which switches on the view id. unbind clears only the eight view fields, and the listeners stay
 * attached to their views. bind must run after the activity's content view is set, because every
 * lookup goes through the given source.
 */
package com.quavorix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavorix.R;

/**
 * 设置页面
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method when the id
   * is absent from source. A layout change that drops any of these ids therefore breaks the screen
   * at bind time, not later through a null field. castView then converts the found view to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.nake_name, "field 'nakeName'");
    target.nakeName = finder.castView(view, R.id.nake_name, "field 'nakeName'");
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.work_name, "field 'workName'");
    target.workName = finder.castView(view, R.id.work_name, "field 'workName'");
    view = finder.findRequiredView(source, R.id.sex_name, "field 'sexName'");
    target.sexName = finder.castView(view, R.id.sex_name, "field 'sexName'");
    view = finder.findRequiredView(source, R.id.area_name, "field 'areaName'");
    target.areaName = finder.castView(view, R.id.area_name, "field 'areaName'");
    view = finder.findRequiredView(source, R.id.clear_name, "field 'clearName'");
    target.clearName = finder.castView(view, R.id.clear_name, "field 'clearName'");
    // From here the same pattern repeats for nine ids. The DebouncingOnClickListener ignores a
    // second click that arrives before it re-enables itself, so a fast double tap on a row reaches
    // onViewClicked once.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nakename_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phonenum_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.work_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sex_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.area_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clear_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logout_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Leaves the click listeners in place. After this call the activity's view fields are null, so
   * code that runs later must not touch them.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.headImg = null;
    target.nakeName = null;
    target.phoneNum = null;
    target.workName = null;
    target.sexName = null;
    target.areaName = null;
    target.clearName = null;
  }
}
