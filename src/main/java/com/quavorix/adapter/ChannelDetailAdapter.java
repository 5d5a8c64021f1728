/*
 * Binds SearchEntity names into one of four row styles, chosen once by the type passed to the
 * constructor, and reports taps to an OnChannelSelectListener. Every row holds four views: a
 * channel layout with its text, a plain name text, a "more" text and a shop name text. Each style
 * shows one of them, hides the other three, then sets the item name and a click handler on the
 * shown view. Styles 2 and 3 also colour the text by the item's isSelect flag. The listener must
 * be set before any tap, since the handlers call it without a null check.
 */
package com.quavorix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavorix.R;
import com.quavorix.base.MyBaseAdapter;
import com.quavorix.entity.SearchEntity;

import java.util.List;

public class ChannelDetailAdapter extends MyBaseAdapter<SearchEntity, ChannelDetailAdapter.ViewHolder> {
    private OnChannelSelectListener mOnChannelSelectListener;
    /**
     * Row style for every item, fixed at construction. The values 0, 1, 2 and 3 each pick a branch
     * in onBindItem; any other value binds no text, changes no visibility and attaches no click
     * handler.
     */
    private int type;

    @Override
    protected ViewHolder getViewHolder() {
        // Inflates with a null parent, so the item root's layout parameters are not applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_channeldetail, null));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView channelDetailTv;
        private LinearLayout channelLayout;
        private TextView channelNameTv;
        private TextView channel_more_tv;
        private TextView shop_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            channelDetailTv = (TextView) itemView.findViewById(R.id.channel_detail_tv);
            channelLayout = (LinearLayout) itemView.findViewById(R.id.channel_layout);
            channelNameTv = (TextView) itemView.findViewById(R.id.channel_detail_name);
            channel_more_tv = (TextView) itemView.findViewById(R.id.channel_more_tv);
            shop_name_tv = (TextView) itemView.findViewById(R.id.shop_name_tv);
        }
    }

    public ChannelDetailAdapter(Activity context, List<SearchEntity> data, int type) {
        super(context, data);
        this.type = type;
    }

    @Override
    protected void onBindItem(ViewHolder holder, final int position) {
        final List<SearchEntity> mSearchList = data;
        // A null or empty list binds nothing.
        if (mSearchList != null && mSearchList.size() > 0) {
            // Each branch sets the visibility of all four views explicitly rather than relying on
            // the layout's defaults.
            if (type == 0) {
                holder.channelLayout.setVisibility(View.VISIBLE);
                holder.channelNameTv.setVisibility(View.GONE);
                holder.channel_more_tv.setVisibility(View.GONE);
                holder.shop_name_tv.setVisibility(View.GONE);
                holder.channelDetailTv.setText(mSearchList.get(position).getName());
                // The tap target here is the whole channel layout, whereas styles 1 to 3 attach
                // the handler to the single text view they show.
                holder.channelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnChannelSelectListener.onChannelSelect(position, mSearchList);
                    }
                });
            } else if (type == 1) {
                holder.channelLayout.setVisibility(View.GONE);
                holder.channelNameTv.setVisibility(View.VISIBLE);
                holder.channel_more_tv.setVisibility(View.GONE);
                holder.shop_name_tv.setVisibility(View.GONE);
                holder.channelNameTv.setText(mSearchList.get(position).getName());
                holder.channelNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnChannelSelectListener.onChannelSelect(position, mSearchList);
                    }
                });

            } else if (type == 2) {
                // This gray is overwritten just below by the isSelect branch, which picks
                // yellowgolden for a selected item and text_gray otherwise; for example, an item
                // with isSelect true ends up golden.
                holder.channel_more_tv.setTextColor(context.getResources().getColor(R.color.text_gray));
                holder.channelLayout.setVisibility(View.GONE);
                holder.channelNameTv.setVisibility(View.GONE);
                holder.channel_more_tv.setVisibility(View.VISIBLE);
                holder.shop_name_tv.setVisibility(View.GONE);
                if (mSearchList.get(position).isSelect()) {
                    holder.channel_more_tv.setTextColor(context.getResources().getColor(R.color.yellowgolden));
                } else {
                    holder.channel_more_tv.setTextColor(context.getResources().getColor(R.color.text_gray));
                }
                holder.channel_more_tv.setText(mSearchList.get(position).getName());
                holder.channel_more_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnChannelSelectListener.onChannelSelect(position, mSearchList);
                    }
                });
            }else if (type == 3) {
                holder.channelLayout.setVisibility(View.GONE);
                holder.channelNameTv.setVisibility(View.GONE);
                holder.channel_more_tv.setVisibility(View.GONE);
                holder.shop_name_tv.setVisibility(View.VISIBLE);
                // Same pattern as style 2, with home_title_default as the unselected colour and
                // yellowgolden for a selected item.
                holder.shop_name_tv.setTextColor(context.getResources().getColor(R.color.home_title_default));
                if (mSearchList.get(position).isSelect()) {
                    holder.shop_name_tv.setTextColor(context.getResources().getColor(R.color.yellowgolden));
                } else {
                    holder.shop_name_tv.setTextColor(context.getResources().getColor(R.color.home_title_default));
                }
                holder.shop_name_tv.setText(mSearchList.get(position).getName());
                holder.shop_name_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnChannelSelectListener.onChannelSelect(position, mSearchList);
                    }
                });
            }
        }
    }

    public void setOnChannelSelectListener(OnChannelSelectListener mOnChannelSelectListener) {
        this.mOnChannelSelectListener = mOnChannelSelectListener;
    }

    /**
     * Callback receiving the tapped position and the adapter's own list reference; the tapped item
     * is searchList.get(position).
     */
    public interface OnChannelSelectListener {
        void onChannelSelect(int position, List<SearchEntity> searchList);
    }
}
