/*
 * Connects the login screen's views to a LoginFragment. bind looks up each view by resource id in
 * the given source through the Finder, casts it to the field's type and stores it on the target.
 * Five of those views also get a click listener that forwards to target.onClick. unbind clears the
 * same fourteen fields so the target stops holding the views. bind must run before any of these
 * fields are read, and unbind is its reverse.
 */
package com.quavorix.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is looked up with findRequiredView, so a layout that lacks any of them fails here
   * rather than leaving a null field. The quoted text names the field, and the handler method
   * where there is one, for the Finder's report when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. For clickable views the listener must be attached
    // right after the cast, before the next lookup overwrites the local.
    View view;
    view = finder.findRequiredView(source, R.id.phoneEt, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.phoneEt, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.passwordEt, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.passwordEt, "field 'mPasswordEt'");
    view = finder.findRequiredView(source, R.id.login_back, "field 'loginBack' and method 'onClick'");
    target.loginBack = finder.castView(view, R.id.login_back, "field 'loginBack'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches target.onClick once. The same pattern repeats for the other four
    // clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_login_layout, "field 'phoneLoginLayout' and method 'onClick'");
    target.phoneLoginLayout = finder.castView(view, R.id.phone_login_layout, "field 'phoneLoginLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_login_layout, "field 'wechatLoginLayout' and method 'onClick'");
    target.wechatLoginLayout = finder.castView(view, R.id.wechat_login_layout, "field 'wechatLoginLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the field is bound here. This panel is shown and hidden by the target but takes no
    // clicks itself.
    view = finder.findRequiredView(source, R.id.login_first, "field 'loginFirst'");
    target.loginFirst = finder.castView(view, R.id.login_first, "field 'loginFirst'");
    view = finder.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onClick'");
    target.sendCodeTv = finder.castView(view, R.id.send_code_tv, "field 'sendCodeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rude_check, "field 'rudeCheck'");
    target.rudeCheck = finder.castView(view, R.id.rude_check, "field 'rudeCheck'");
    view = finder.findRequiredView(source, R.id.login_Tv, "field 'loginTv' and method 'onClick'");
    target.loginTv = finder.castView(view, R.id.login_Tv, "field 'loginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_login, "field 'phoneLogin'");
    target.phoneLogin = finder.castView(view, R.id.phone_login, "field 'phoneLogin'");
    view = finder.findRequiredView(source, R.id.login_title_layout, "field 'loginTitleLayout'");
    target.loginTitleLayout = finder.castView(view, R.id.login_title_layout, "field 'loginTitleLayout'");
    view = finder.findRequiredView(source, R.id.rude_tv, "field 'rudeTv'");
    target.rudeTv = finder.castView(view, R.id.rude_tv, "field 'rudeTv'");
    view = finder.findRequiredView(source, R.id.rude_layout, "field 'rudeLayout'");
    target.rudeLayout = finder.castView(view, R.id.rude_layout, "field 'rudeLayout'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.login_layout, "field 'loginLayout'");
  }

  /**
   * Nulls exactly the fourteen fields that bind set. Listeners stay on the views themselves; only
   * the target's references are dropped.
   */
  @Override public void unbind(T target) {
    target.mPhoneEt = null;
    target.mPasswordEt = null;
    target.loginBack = null;
    target.phoneLoginLayout = null;
    target.wechatLoginLayout = null;
    target.loginFirst = null;
    target.sendCodeTv = null;
    target.rudeCheck = null;
    target.loginTv = null;
    target.phoneLogin = null;
    target.loginTitleLayout = null;
    target.rudeTv = null;
    target.rudeLayout = null;
    target.loginLayout = null;
  }
}
