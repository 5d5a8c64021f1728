/*
 * Binds MainActivity's view fields and click handlers to the inflated layout, and clears those
 * fields again on unbind. bind looks up each required view by id, casts it to its field's type and
 * stores it on the target. Three of the views (refresh_tv, back_img and back_Layout) also get a
 * debounced click listener that forwards the clicked view to MainActivity.onViewClicked. unbind
 * sets all thirteen bound fields back to null.
 */
package com.quavorix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavorix.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in the same order as the field list. Each lookup goes through findRequiredView, so a
   * missing id stops binding at that view. The quoted description only names the field, and the
   * method too where one is bound, when that lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_webview, "field 'homeWebview'");
    target.homeWebview = finder.castView(view, R.id.home_webview, "field 'homeWebview'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.home_head, "field 'homeHead'");
    target.homeHead = finder.castView(view, R.id.home_head, "field 'homeHead'");
    // The description names both the field and onViewClicked, because this view feeds both a field
    // and a click handler.
    view = finder.findRequiredView(source, R.id.refresh_tv, "field 'refreshTv' and method 'onViewClicked'");
    target.refreshTv = finder.castView(view, R.id.refresh_tv, "field 'refreshTv'");
    // The debounced wrapper drops a tap that arrives while the previous one is still being
    // handled. Every tap that gets through goes to the one shared onViewClicked, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.network_layout, "field 'networkLayout'");
    target.networkLayout = finder.castView(view, R.id.network_layout, "field 'networkLayout'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_web_layout, "field 'homeWebLayout'");
    target.homeWebLayout = finder.castView(view, R.id.home_web_layout, "field 'homeWebLayout'");
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.simple_play, "field 'simplePlay'");
    target.simplePlay = finder.castView(view, R.id.simple_play, "field 'simplePlay'");
    view = finder.findRequiredView(source, R.id.back_Layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = finder.castView(view, R.id.back_Layout, "field 'backLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.course_titleTv, "field 'courseTitleTv'");
    target.courseTitleTv = finder.castView(view, R.id.course_titleTv, "field 'courseTitleTv'");
    view = finder.findRequiredView(source, R.id.videoRv, "field 'videoRv'");
    target.videoRv = finder.castView(view, R.id.videoRv, "field 'videoRv'");
  }

  /**
   * Nulling every field lets the activity stop holding the view tree once it is unbound.
   * MainActivity.onDestroy reaches this through ButterKnife.unbind, so no view field may be used
   * after that point.
   */
  @Override public void unbind(T target) {
    target.homeWebview = null;
    target.titleTv = null;
    target.homeHead = null;
    target.refreshTv = null;
    target.networkLayout = null;
    target.backImg = null;
    target.homeWebLayout = null;
    target.cancle = null;
    target.rootView = null;
    target.simplePlay = null;
    target.backLayout = null;
    target.courseTitleTv = null;
    target.videoRv = null;
  }
}
