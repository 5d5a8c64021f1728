/*
 * Finds MessageActivity's title text, XRecyclerView and RefreshLayout in the source by id and
 * stores them in the target's fields. It wires back_img to onViewClicked through a debouncing
 * click listener. Each lookup is required, so an absent id fails during bind. unbind sets the
 * three fields to null, which is why the activity's network callbacks check them.
 */
package com.quavorix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavorix.R;

import net.solroto.applibrary.wight.RefreshLayout;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.refesh_ly, "field 'refeshLy'");
    target.refeshLy = finder.castView(view, R.id.refesh_ly, "field 'refeshLy'");
    // back_img has only a listener and no field, so the activity sees it only as the view passed
    // to onViewClicked.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.recyclerview = null;
    target.refeshLy = null;
  }
}
