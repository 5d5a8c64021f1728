/*
 * Feeds hot search words to a list or grid view as tag views and passes taps on to one listener.
 * clearAndAddAll swaps the content and refreshes; getView binds a word to a recycled or new
 * TextView and sets a click handler for that position.
 */
package com.quavorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavorix.R;
import com.quavorix.entity.SearchHotModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索标签: one TextView per hot word; tapping a tag reports its position and the tag itself.
 */
public class SelectTagAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchHotModel> mList = new ArrayList<>();
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelect(int position, TextView select);
    }

    public SelectTagAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    /**
     * Replaces the tags with the given hot words and redraws them.
     */
    public void clearAndAddAll(List<SearchHotModel> list) {
        mList.clear();
        // The words are copied into the adapter's own list, so later changes to the passed list do
        // not show; a null list makes addAll throw.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SearchHotModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is used as a TextView from item_tag, the only kind of view this adapter
        // creates.
        final TextView tag = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
        tag.setText(mList.get(position).getName());
        // The handler is set again on every bind, so a recycled view reports its current position,
        // not the one it was first made for.
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(position, tag);
                }
            }
        });
        return tag;
    }
}
