/*
 * Lays out history entries grouped by month. Each row holds a month label and a nested vertical
 * list of CourseEntity items driven by its own HistoryDetailAdapter. Binding a row builds a fresh
 * inner adapter, fills it from the group's histories and wires its taps to this adapter's
 * OnWorkListener, which receives the group position and the tapped course. notifyData refreshes
 * the groups and the inner adapter bound last.
 */
package com.quavorix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavorix.R;
import com.quavorix.base.MyBaseAdapter;
import com.quavorix.entity.CourseEntity;
import com.quavorix.entity.HistoryEntity;
import com.quavorix.utils.TimeUtils;

import java.util.List;

public class HistoryAdapter extends MyBaseAdapter<HistoryEntity, HistoryAdapter.ViewHolder> {
    private OnWorkListener mOnWorkListener;
    /**
     * Holds only the inner adapter of the most recently bound row; each bind replaces it, so
     * earlier rows' inner adapters are not reachable through it.
     */
    HistoryDetailAdapter mHistoryDetailAdapter;

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_history, null));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView monthTv;
        private RecyclerView monthRecycle;

        public ViewHolder(View itemView) {
            super(itemView);
            monthTv = (TextView) itemView.findViewById(R.id.month_tv);
            monthRecycle = (RecyclerView) itemView.findViewById(R.id.month_recycle);
        }
    }

    public HistoryAdapter(Activity context, List<HistoryEntity> data) {
        super(context, data);

    }

    /**
     * Refreshes the group list, then the stored inner adapter; the second call reaches one group
     * only, because the field keeps just the last one created.
     */
    public void notifyData() {
        notifyDataSetChanged();
        if (mHistoryDetailAdapter != null) {
            mHistoryDetailAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onBindItem(ViewHolder holder, final int position) {
        final List<HistoryEntity> mHistoryList = data;
        if (mHistoryList != null && mHistoryList.size() > 0) {
            HistoryEntity entity = mHistoryList.get(position);
            TimeUtils.getYearMonth(entity.getTime());
            TimeUtils.getCurrentYearMonth();
            Integer.parseInt(TimeUtils.getMonth(entity.getTime()));
            Integer.parseInt(TimeUtils.getCurrentMonth());

            // The label is hidden only when yearMonth is exactly 本月; an empty or any other value
            // leaves it visible. Its text is set in both cases.
            if (!TextUtils.isEmpty(entity.getYearMonth()) && entity.getYearMonth().equals("本月")) {
                holder.monthTv.setVisibility(View.GONE);
            } else {
                holder.monthTv.setVisibility(View.VISIBLE);
            }
            holder.monthTv.setText(entity.getYearMonth());
            // One span, vertical. The next line sets the same orientation again.
            StaggeredGridLayoutManager nearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            nearLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
            holder.monthRecycle.setLayoutManager(nearLayoutManager);
            // Each bind gets a new inner adapter that starts from null data and is filled from
            // this group's histories through the base class's clear and append, so a recycled row
            // gets an adapter of its own rather than the one it held before.
            mHistoryDetailAdapter = new HistoryDetailAdapter(context, null);
            holder.monthRecycle.setAdapter(mHistoryDetailAdapter);
            mHistoryDetailAdapter.clear();
            mHistoryDetailAdapter.append(entity.getHistories());
            mHistoryDetailAdapter.setOnHistorySelectListener(new HistoryDetailAdapter.OnHistorySelectListener() {
                @Override
                public void onHistorySelect(int pos, CourseEntity entity) {
                    // The inner position pos is dropped; the listener gets the outer group
                    // position, captured at bind time, together with the tapped course.
                    mOnWorkListener.onWork(position, entity);
                }
            });

        }
    }


    public void setOnWorkListener(OnWorkListener mOnWorkListener) {
        this.mOnWorkListener = mOnWorkListener;
    }

    public interface OnWorkListener {
        void onWork(int position, CourseEntity entity);
    }
}
