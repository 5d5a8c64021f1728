/*
 * Wires the views of an inflated popup layout into a SettingPopWindow's fields, and routes clicks
 * on the save and send-code views to its onViewClicked method. bind looks up each required view by
 * resource ID in the source, casts it to the field's declared type and stores it. unbind nulls the
 * same ten fields. ButterKnife.bind, called in SettingPopWindow.initUI, runs bind, so the target's
 * view fields can be used only after that call.
 */
package com.quavorix.widget;

import android.view.View;

import com.quavorix.R;

public class SettingPopWindow$$ViewBinder<T extends com.quavorix.widget.SettingPopWindow> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an ID is missing from the source, so the inflated layout must
   * contain all ten IDs. The quoted strings only name the field in that error message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    // saveTv and sendCodeTv each get a DebouncingOnClickListener that forwards to onViewClicked,
    // which then tells them apart by view ID. The debouncing drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onViewClicked(view);
          }
        });
    view = finder.findRequiredView(source, R.id.first_con_tv, "field 'firstConTv'");
    target.firstConTv = finder.castView(view, R.id.first_con_tv, "field 'firstConTv'");
    view = finder.findRequiredView(source, R.id.first_con_layout, "field 'firstConLayout'");
    target.firstConLayout = finder.castView(view, R.id.first_con_layout, "field 'firstConLayout'");
    view = finder.findRequiredView(source, R.id.second_con_tv, "field 'secondConTv'");
    target.secondConTv = finder.castView(view, R.id.second_con_tv, "field 'secondConTv'");
    view = finder.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = finder.castView(view, R.id.send_code_tv, "field 'sendCodeTv'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onViewClicked(view);
          }
        });
    view = finder.findRequiredView(source, R.id.second_con_layout, "field 'secondConLayout'");
    target.secondConLayout = finder.castView(view, R.id.second_con_layout, "field 'secondConLayout'");
    view = finder.findRequiredView(source, R.id.setting_recycle, "field 'settingRecycle'");
    target.settingRecycle = finder.castView(view, R.id.setting_recycle, "field 'settingRecycle'");
    view = finder.findRequiredView(source, R.id.setting_area_recycle, "field 'settingAreaRecycle'");
    target.settingAreaRecycle = finder.castView(view, R.id.setting_area_recycle, "field 'settingAreaRecycle'");
    view = finder.findRequiredView(source, R.id.city_tv, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.city_tv, "field 'cityTv'");
  }

  /**
   * Clears every bound field, so the target must not touch these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.nameTv = null;
    target.saveTv = null;
    target.firstConTv = null;
    target.firstConLayout = null;
    target.secondConTv = null;
    target.sendCodeTv = null;
    target.secondConLayout = null;
    target.settingRecycle = null;
    target.settingAreaRecycle = null;
    target.cityTv = null;
  }
}
