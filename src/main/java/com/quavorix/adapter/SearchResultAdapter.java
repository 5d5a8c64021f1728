/*
 * Binds CourseEntity search results into item_searchcon rows in one of three display modes chosen
 * at construction. Mode 0 picks a layout for each entity: type 1 as a single course and type 0 as
 * a topic. It also highlights the saved search text, read from SPUtils under "searchcon", in the
 * title and description. Mode 1 shows every entity as a topic without highlighting, and mode 2
 * shows every entity as a course with its duration badge. Every row then gets its time, watch
 * count, price and list duration, and taps go to SearchClickListener.
 */
package com.quavorix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.quavorix.utils.SPUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends MyBaseAdapter<CourseEntity, SearchResultAdapter.ViewHolder> {
    /**
     * Values 0, 1 and 2 select the modes in onBindItem; any other value skips the mode block but
     * still fills the shared fields below it.
     */
    private int showType;
    /**
     * Re-read from preferences on every bind, so a re-bound row highlights the query saved most
     * recently.
     */
    private String searchCon = "";
    public SearchClickListener mSearchClickListener;

    public SearchResultAdapter(Activity context, List<CourseEntity> datas, int showType) {
        super(context, datas);
        this.showType = showType;
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_searchcon, null));
    }

    @Override
    protected void onBindItem(ViewHolder holder, final int position) {
        final List<CourseEntity> mSearchList = data;
        searchCon = SPUtils.getStringSP("searchcon", "");
        Log.e("aputils====", searchCon);
        // Only the first row shows the top divider. Both branches are needed because a recycled
        // holder may come from any position.
        if (position == 0) {
            holder.mTopLine.setVisibility(View.VISIBLE);
        } else {
            holder.mTopLine.setVisibility(View.GONE);
        }
        if (mSearchList != null && mSearchList.size() > 0) {
            final CourseEntity searchEntity = mSearchList.get(position);
            if (showType == 0) {
                // In mode 0, entity types other than 1 and 0 leave the layouts, cover and titles
                // as the recycled holder last had them.
                if (searchEntity.getType() == 1) {
                    holder.mCourseLayout.setVisibility(View.VISIBLE);
                    holder.mCourseListLayout.setVisibility(View.GONE);
                    holder.mCourseDuration.setVisibility(View.GONE);
                    // Course rows draw their cover into mCourseImg inside mCourseLayout, and topic
                    // rows into mCourseListImg inside mCourseListLayout. The placeholder shows
                    // until Glide delivers the cover.
                    Glide.with(this.context).load(searchEntity.getCover()).placeholder(this.context.getResources().getDrawable(R.mipmap.pic_cover_small_1)).into(holder.mCourseImg);
                    SpannableString spanName = matcherSearchText(this.context.getResources().getColor(R.color.yellowgolden), searchEntity.getName(), searchCon);
                    holder.mMainTitle.setText(spanName);
                    SpannableString spanDesc = matcherSearchText(this.context.getResources().getColor(R.color.yellowgolden), searchEntity.getDescription(), searchCon);
                    holder.mSmallTitle.setText(spanDesc);
                } else if (searchEntity.getType() == 0) {
                    holder.mCourseLayout.setVisibility(View.GONE);
                    holder.mCourseListLayout.setVisibility(View.VISIBLE);
                    Glide.with(this.context).load(searchEntity.getCover()).placeholder(this.context.getResources().getDrawable(R.mipmap.pic_cover_small_1)).into(holder.mCourseListImg);
                    // The prefix is added before highlighting, so the match runs over the prefixed
                    // string.
                    String zhuantiName = "专题：" + searchEntity.getName();
                    SpannableString spanName = matcherSearchText(this.context.getResources().getColor(R.color.yellowgolden), zhuantiName, searchCon);
                    holder.mMainTitle.setText(spanName);
                    SpannableString spanDesc = matcherSearchText(this.context.getResources().getColor(R.color.yellowgolden),searchEntity.getDescription(),  searchCon);
                    holder.mSmallTitle.setText(spanDesc);
                }
            } else if (showType == 1) {
                holder.mCourseLayout.setVisibility(View.GONE);
                holder.mCourseListLayout.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(searchEntity.getCover()).placeholder(this.context.getResources().getDrawable(R.mipmap.pic_cover_small_1)).into(holder.mCourseListImg);
                holder.mMainTitle.setText("专题：" + searchEntity.getName());
                holder.mSmallTitle.setText(searchEntity.getDescription());
            } else if (showType == 2) {
                holder.mCourseLayout.setVisibility(View.VISIBLE);
                holder.mCourseListLayout.setVisibility(View.GONE);
                holder.mCourseDuration.setVisibility(View.VISIBLE);
                holder.mCourseDuration.setText(searchEntity.getDuration());
                Glide.with(this.context).load(searchEntity.getCover()).placeholder(this.context.getResources().getDrawable(R.mipmap.pic_cover_small_1)).into(holder.mCourseImg);
                holder.mMainTitle.setText(searchEntity.getName());
                holder.mSmallTitle.setText(searchEntity.getDescription());
            }

            holder.mCourseTime.setText(searchEntity.getTime());
            // The count is joined to a fixed suffix; for example, 12 gives "12人观看".
            int count = searchEntity.getWatch();
            holder.mSeeCount.setText(count + "人观看");
            String price = searchEntity.getPrice();
            //=========价格不要后面的.00===========
            if (price.contains(".")) {
                // Cuts the string rather than rounding it: "99.90" becomes "99", and "15" stays
                // "15".
                price = price.substring(0, price.indexOf("."));
            }
            // A null duration clears mListTime, so a recycled row does not keep the last one.
            holder.mListTime.setText(searchEntity.getDuration());
            // Only mode 2 shows the duration badge. In the other modes it is hidden here again,
            // which also covers mode-0 topic rows, whose branch never touches it.
            if (showType != 2) {
                holder.mCourseDuration.setVisibility(View.GONE);
            }
            // The price shown is the trimmed string from above with a currency sign in front, e.g.
            // "99.90" is shown as "￥99".
            holder.mCoursePrice.setText("￥" + price);
            // The click reports the position and entity captured at bind time.
            holder.searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchClickListener.onSearchItemClick(position, searchEntity);
                }
            });
        }
    }

    /**
     * Colours every literal, case-sensitive occurrence of keyword in text. For example, "Java
     * java" with keyword "java" colours only indices 5 to 9. The search resumes after each match,
     * so "aaa" with "aa" colours only indices 0 to 2.
     */
    public SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString ss = new SpannableString(text);
        // the keyword is literal user input, not a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at a match's start takes the colour,
            // but text inserted at its end does not.
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Caches each child view once per inflated row. The two RelativeLayouts are the alternative
     * cover containers, and onBindItem shows one of them for each row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mCourseTime, mSeeCount, mCoursePrice, mMainTitle,mListTime, mSmallTitle, mTopLine;
        private ImageView mCourseImg, mCourseListImg;
        private CheckBox historyCheck;
        private TextView seeDurationTv, mCourseDuration, courseTime;
        private LinearLayout detailLayout;
        private RelativeLayout mCourseListLayout, mCourseLayout;
        private LinearLayout searchLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mTopLine = itemView.findViewById(R.id.top_line);
            mCourseImg = itemView.findViewById(R.id.course_img);
            mCourseListLayout = itemView.findViewById(R.id.courseimg_list_layout);
            mCourseLayout = itemView.findViewById(R.id.courseimg_layout);
            mCourseListImg = itemView.findViewById(R.id.course_list_img);
            mMainTitle = itemView.findViewById(R.id.main_title_tv);
            mSmallTitle = itemView.findViewById(R.id.summery_tv);
            mCourseTime = itemView.findViewById(R.id.course_time);
            mSeeCount = itemView.findViewById(R.id.see_person);
            mCoursePrice = itemView.findViewById(R.id.course_price);
            mCourseDuration = itemView.findViewById(R.id.duration);
            historyCheck = itemView.findViewById(R.id.history_check);
            detailLayout = itemView.findViewById(R.id.detail_layout);
            seeDurationTv = itemView.findViewById(R.id.see_time_tv);
            searchLayout = itemView.findViewById(R.id.search_layout);
            mListTime = itemView.findViewById(R.id.img_listtime_tv);
        }
    }

    public void setSearchClickListener(SearchClickListener clickListener) {
        this.mSearchClickListener = clickListener;
    }

    public interface SearchClickListener {
        void onSearchItemClick(int position, CourseEntity entity);
    }
}
