/*
 * Connects the history screen's views to a HistoryActivity. bind looks up each required view in
 * source by id and casts it into the matching target field. For the edit, select-all, delete and
 * back views it also attaches a debouncing click listener that passes the tapped view to
 * target.onViewClicked. unbind nulls the same eight fields, so the activity stops holding the
 * views. The description string given to findRequiredView names the field or handler that a
 * missing id would fail for.
 */
package com.quavorix.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavorix.R;

import net.solroto.applibrary.wight.RefreshLayout;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.history_recycle, "field 'historyRecycle'");
    target.historyRecycle = finder.castView(view, R.id.history_recycle, "field 'historyRecycle'");
    view = finder.findRequiredView(source, R.id.history_refesh, "field 'historyRefesh'");
    target.historyRefesh = finder.castView(view, R.id.history_refesh, "field 'historyRefesh'");
    // cancle is both stored and clickable, so its description names the field and the handler. All
    // four clickable views share one handler, which switches on the view id.
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.history_all_tv, "field 'historyAllTv' and method 'onViewClicked'");
    target.historyAllTv = finder.castView(view, R.id.history_all_tv, "field 'historyAllTv'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.history_delete_tv, "field 'historyDeleteTv' and method 'onViewClicked'");
    target.historyDeleteTv = finder.castView(view, R.id.history_delete_tv, "field 'historyDeleteTv'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.history_buttom_layout, "field 'historyButtomLayout'");
    target.historyButtomLayout = finder.castView(view, R.id.history_buttom_layout, "field 'historyButtomLayout'");
    view = finder.findRequiredView(source, R.id.month_tv, "field 'monthTv'");
    target.monthTv = finder.castView(view, R.id.month_tv, "field 'monthTv'");
    // back_img is looked up only to attach the click listener, and no field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * After this runs, every bound view field of the target is null, so target code that can run
   * later must null-check them.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.historyRecycle = null;
    target.historyRefesh = null;
    target.cancle = null;
    target.historyAllTv = null;
    target.historyDeleteTv = null;
    target.historyButtomLayout = null;
    target.monthTv = null;
  }
}
