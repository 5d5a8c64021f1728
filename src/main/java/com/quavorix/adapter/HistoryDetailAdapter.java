/*
 * Binds CourseEntity history items into course rows showing a cover, title, description, time,
 * view count, price and duration, and reports row taps through OnHistorySelectListener. Each bind
 * first fixes the row's shared visibility: top line hidden, detail block and duration texts shown,
 * watched-time text hidden. It then uses the item's type to choose between a single-course cover
 * layout and a list-style cover layout. The checkbox follows two flags: isShow decides whether it
 * is visible and isSelect whether it is checked. HistoryAdapter creates one of these per month
 * group and fills it through the base class's clear and append.
 */
package com.quavorix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavorix.R;
import com.quavorix.base.MyBaseAdapter;
import com.quavorix.entity.CourseEntity;

import java.util.List;

public class HistoryDetailAdapter extends MyBaseAdapter<CourseEntity, HistoryDetailAdapter.ViewHolder> {
    /**
     * Public as well as settable through setOnHistorySelectListener; it must be non-null before a
     * row is tapped, because the click handler calls it directly.
     */
    public OnHistorySelectListener mOnHistorySelectListener;

    @Override
    protected ViewHolder getViewHolder() {
        // Inflates item_searchcon with a null parent, so the root's layout parameters are not
        // applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_searchcon, null));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTopLine;
        private ImageView mCourseImg;
        private RelativeLayout mCourseListLayout;
        private RelativeLayout mCourseLayout;
        private ImageView mCourseListImg;

        private TextView mMainTitle;
        private TextView mSmallTitle;
        private TextView mCourseTime;
        private TextView mSeeCount;
        private TextView mCoursePrice;
        private TextView mCourseDuration;
        private CheckBox historyCheck;
        private LinearLayout detailLayout;
        private TextView seeDurationTv;
        private TextView mListTime;
        private LinearLayout history_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            mTopLine = (TextView) itemView.findViewById(R.id.top_line);
            mCourseImg = (ImageView) itemView.findViewById(R.id.course_img);
            mCourseListLayout = (RelativeLayout) itemView.findViewById(R.id.courseimg_list_layout);
            mCourseLayout = (RelativeLayout) itemView.findViewById(R.id.courseimg_layout);
            mCourseListImg = (ImageView) itemView.findViewById(R.id.course_list_img);
            mMainTitle = (TextView) itemView.findViewById(R.id.main_title_tv);
            mSmallTitle = (TextView) itemView.findViewById(R.id.summery_tv);
            mCourseTime = (TextView) itemView.findViewById(R.id.course_time);
            mSeeCount = (TextView) itemView.findViewById(R.id.see_person);
            mCoursePrice = (TextView) itemView.findViewById(R.id.course_price);
            mCourseDuration = (TextView) itemView.findViewById(R.id.duration);
            historyCheck = (CheckBox) itemView.findViewById(R.id.history_check);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.detail_layout);
            seeDurationTv = (TextView) itemView.findViewById(R.id.see_time_tv);
            mListTime = (TextView) itemView.findViewById(R.id.img_listtime_tv);
            history_layout = (LinearLayout) itemView.findViewById(R.id.history_layout);
        }
    }

    public HistoryDetailAdapter(Activity context, List<CourseEntity> data) {
        super(context, data);
    }

    @Override
    protected void onBindItem(final ViewHolder holder, final int position) {
        final List<CourseEntity> mSearchList = data;
        // Hidden even when the list is empty, since this runs before the null and empty check.
        holder.mTopLine.setVisibility(View.GONE);
        if (mSearchList != null && mSearchList.size() > 0) {
            final CourseEntity searchEntity = mSearchList.get(position);
            // Visibility and checked state are set on both branches, so a recycled holder does not
            // keep another item's checkbox state. This adapter attaches no change listener to the
            // box, so the box only mirrors isSelect.
            if (searchEntity.isShow()) {
                holder.historyCheck.setVisibility(View.VISIBLE);
            } else {
                holder.historyCheck.setVisibility(View.GONE);
            }
            if (searchEntity.isSelect()) {
                holder.historyCheck.setChecked(true);
            } else {
                holder.historyCheck.setChecked(false);
            }
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.seeDurationTv.setVisibility(View.GONE);
            holder.mCourseDuration.setVisibility(View.VISIBLE);
            holder.mListTime.setVisibility(View.VISIBLE);
            // mListTime and mCourseDuration both always get the duration.
            holder.mListTime.setText(searchEntity.getDuration());
            // Type 1 shows the single-course layout, with the cover in mCourseImg and the bare
            // name. Type 0 shows the list layout, with the cover in mCourseListImg and the name
            // prefixed with 专题：; for example, name "Java" gives "专题：Java". Any other type leaves
            // both layouts and the title as the recycled holder had them.
            if (searchEntity.getType() == 1) {
                holder.mCourseLayout.setVisibility(View.VISIBLE);
                holder.mCourseListLayout.setVisibility(View.GONE);
                Glide.with(context).load(searchEntity.getCover()).placeholder(context.getResources().getDrawable(R.mipmap.pic_cover_small_1)).into(holder.mCourseImg);
                holder.mMainTitle.setText(searchEntity.getName());
            } else if (searchEntity.getType() == 0) {
                holder.mCourseLayout.setVisibility(View.GONE);
                holder.mCourseListLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(searchEntity.getCover()).placeholder(context.getResources().getDrawable(R.mipmap.pic_cover_small_1)).into(holder.mCourseListImg);
                holder.mMainTitle.setText("专题：" + searchEntity.getName());
            }
            holder.mSmallTitle.setText(searchEntity.getDescription());
            // The handler captures this bind's position and item, and each bind replaces the
            // previous handler on the reused layout.
            holder.history_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnHistorySelectListener.onHistorySelect(position, searchEntity);
                }
            });
            holder.mCourseTime.setText(searchEntity.getTime());
            int count = searchEntity.getWatch();
            // getWatch yields an int, so 12 views render as 12人观看.
            holder.mSeeCount.setText(count + "人观看");
            // A null duration clears the text the recycled holder last showed.
            holder.mCourseDuration.setText(searchEntity.getDuration());
            // The price is concatenated directly after the ￥ sign, so the text is whatever
            // getPrice converts to as a string.
            holder.mCoursePrice.setText("￥" + searchEntity.getPrice());
        }

    }

    public void setOnHistorySelectListener(OnHistorySelectListener mOnHistorySelectListener) {
        this.mOnHistorySelectListener = mOnHistorySelectListener;
    }

    public interface OnHistorySelectListener {
        void onHistorySelect(int position, CourseEntity entity);
    }
}
