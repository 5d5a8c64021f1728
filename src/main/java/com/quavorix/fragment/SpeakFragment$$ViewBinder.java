/*
 * Binds six views of a SpeakFragment to its fields and its click handler, and clears those fields
 * again. bind finds each view by resource id in source, casts it to the field's type and stores it
 * on target. The pay layout also gets a click listener that forwards to target.onViewClicked.
 * unbind sets the same six fields back to null, so the fragment holds no views once they are torn
 * down.
 */
package com.quavorix.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;

public class SpeakFragment$$ViewBinder<T extends com.quavorix.fragment.SpeakFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is not in source; the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.input_et, "field 'inputEt'");
    target.inputEt = finder.castView(view, R.id.input_et, "field 'inputEt'");
    view = finder.findRequiredView(source, R.id.most_tv, "field 'mostTv'");
    target.mostTv = finder.castView(view, R.id.most_tv, "field 'mostTv'");
    view = finder.findRequiredView(source, R.id.uptype_tv, "field 'uptypeTv'");
    target.uptypeTv = finder.castView(view, R.id.uptype_tv, "field 'uptypeTv'");
    view = finder.findRequiredView(source, R.id.up_pic_recycle, "field 'upPicRecycle'");
    target.upPicRecycle = finder.castView(view, R.id.up_pic_recycle, "field 'upPicRecycle'");
    view = finder.findRequiredView(source, R.id.order_pay_layout, "field 'orderPayLayout' and method 'onViewClicked'");
    target.orderPayLayout = finder.castView(view, R.id.order_pay_layout, "field 'orderPayLayout'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textName = null;
    target.inputEt = null;
    target.mostTv = null;
    target.uptypeTv = null;
    target.upPicRecycle = null;
    target.orderPayLayout = null;
  }
}
