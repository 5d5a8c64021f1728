/*
 * ButterKnife binder for SetOtherPopWindow: bind() finds the three TextViews in the inflated
 * source view and stores them in the target's package-visible fields. It routes cancel and confirm
 * taps to target.onViewClicked; unbind() clears the fields.
 */
package com.quavorix.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;

public class SetOtherPopWindow$$ViewBinder<T extends SetOtherPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.clear_tv, "field 'clearTv'");
    target.clearTv = finder.castView(view, R.id.clear_tv, "field 'clearTv'");
    view = finder.findRequiredView(source, R.id.cancle_tv, "field 'cancleTv' and method 'onViewClicked'");
    target.cancleTv = finder.castView(view, R.id.cancle_tv, "field 'cancleTv'");
    // The debouncing listener suppresses rapid repeated clicks, so one double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = finder.castView(view, R.id.sure_tv, "field 'sureTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.clearTv = null;
    target.cancleTv = null;
    target.sureTv = null;
  }
}
