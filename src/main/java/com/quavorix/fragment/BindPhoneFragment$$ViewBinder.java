/*
 * Connects the views in a BindPhoneFragment layout to the fragment's fields, and attaches its
 * click handler. bind looks up each id through the finder, casts the view to the field's type and
 * stores it on the target. For next_tv, send_code_tv and login_Tv it also attaches a listener that
 * forwards the click to the target's onViewClicked. unbind sets the same nine fields back to null,
 * so it belongs after bind, once the views are gone.
 */
package com.quavorix.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;

public class BindPhoneFragment$$ViewBinder<T extends com.quavorix.fragment.BindPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field and method descriptions are only used in the error ButterKnife raises when a
   * required id is missing from the layout or cannot be cast to the field's type.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = (TextView) finder.castView(view, R.id.next_tv, "field 'nextTv'");
    // The debouncing listener ignores a click that arrives right after another, so one quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two EditTexts and the checkbox are bound only as fields, without listeners; the fragment
    // adds its own text watchers and check listener.
    view = finder.findRequiredView(source, R.id.phoneEt, "field 'phoneEt'");
    target.phoneEt = (EditText) finder.castView(view, R.id.phoneEt, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.passwordEt, "field 'passwordEt'");
    target.passwordEt = (EditText) finder.castView(view, R.id.passwordEt, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = (TextView) finder.castView(view, R.id.send_code_tv, "field 'sendCodeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rude_check, "field 'rudeCheck'");
    target.rudeCheck = (CheckBox) finder.castView(view, R.id.rude_check, "field 'rudeCheck'");
    view = finder.findRequiredView(source, R.id.rude_tv, "field 'rudeTv'");
    target.rudeTv = (TextView) finder.castView(view, R.id.rude_tv, "field 'rudeTv'");
    view = finder.findRequiredView(source, R.id.login_Tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = (TextView) finder.castView(view, R.id.login_Tv, "field 'loginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  public void unbind(T target) {
    target.titleTv = null;
    target.nextTv = null;
    target.phoneEt = null;
    target.passwordEt = null;
    target.sendCodeTv = null;
    target.rudeCheck = null;
    target.rudeTv = null;
    target.loginTv = null;
    target.backImg = null;
  }
}
