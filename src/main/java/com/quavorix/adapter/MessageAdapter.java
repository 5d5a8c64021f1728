/*
 * Binds message entries from the inherited data list into rows of the item_msg layout. onBindItem
 * fills the time, title and content, and loads an optional image with Glide. It then uses the
 * entry's type string to show or hide the see-more label and the list icon. Long presses on a row
 * go to the MessageClickListener registered through setMessageClickListener.
 */
package com.quavorix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavorix.R;
import com.quavorix.base.MyBaseAdapter;
import com.quavorix.entity.MessageModel;
import com.quavorix.widget.RoundImageView;

import java.util.List;

public class MessageAdapter extends MyBaseAdapter<MessageModel.MessageDetail, MessageAdapter.ViewHolder> {

    /**
     * Read when the long press happens, not at bind time, so a listener set after rows are bound
     * still receives their events.
     */
    public MessageClickListener mMessageClickListener;

    public MessageAdapter(Activity context, List<MessageModel.MessageDetail> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolder getViewHolder() {
        // Each call inflates a fresh row whose holder looks up its child views by id once, so
        // binding never searches the view tree again.
        return new ViewHolder(mInflater.inflate(R.layout.item_msg, null));
    }

    @Override
    protected void onBindItem(ViewHolder holder, final int position) {
        final List<MessageModel.MessageDetail> mMessageList = data;
        // A null or empty list leaves the row untouched; otherwise the position indexes straight
        // into the list.
        if (mMessageList != null && mMessageList.size() > 0) {
            final MessageModel.MessageDetail mMessageModel = mMessageList.get(position);
            String type = mMessageModel.getType();
            // An exception while setting text or starting the image load is printed. Binding then
            // carries on, so the type-based visibility and the long-press handler below are still
            // applied.
            try {
                holder.timeTv.setText(mMessageModel.getCreateTime());
                holder.titleTv.setText(mMessageModel.getTitle());
                holder.contentTv.setText(mMessageModel.getContent());
                // Rows are recycled, so the image view is hidden when the entry has no URL;
                // otherwise the previous entry's picture would stay on screen.
                if (!TextUtils.isEmpty(mMessageModel.getImgUrl())) {
                    holder.msgImg.setVisibility(View.VISIBLE);
                    Glide.with(context).load(mMessageModel.getImgUrl()).into(holder.msgImg);
                } else {
                    holder.msgImg.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Types "1", "2" and "22" hide the see-more label, and any other non-empty type shows
            // it. Only "5" and "7" show the list icon. A null or empty type leaves both views as
            // the recycled row last had them.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1") || type.equals("2") || type.equals("22")) {
                    holder.seeMoreTv.setVisibility(View.GONE);
                } else {
                    holder.seeMoreTv.setVisibility(View.VISIBLE);
                }
                if (type.equals("5") || type.equals("7")) {
                    holder.listImg.setVisibility(View.VISIBLE);
                } else {
                    holder.listImg.setVisibility(View.GONE);
                }
            }

            // The handler captures this bind's position and entry. Returning false reports the
            // long press as not consumed.
            holder.msgLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mMessageClickListener.onMessageItemClick(position, mMessageModel);
                    return false;
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private TextView titleTv, contentTv, seeMoreTv;
        private ImageView listImg;
        private RoundImageView msgImg;
        private LinearLayout msgLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            timeTv = itemView.findViewById(R.id.time_tv);
            titleTv = itemView.findViewById(R.id.msg_name);
            contentTv = itemView.findViewById(R.id.msg_content);
            seeMoreTv = itemView.findViewById(R.id.msg_watch);
            listImg = itemView.findViewById(R.id.msg_zhuanti_img);
            msgImg = itemView.findViewById(R.id.msg_img);
            msgLayout = itemView.findViewById(R.id.msg_layout);
        }
    }

    public void setMessageClickListener(MessageClickListener messageClickListener) {
        this.mMessageClickListener = messageClickListener;
    }

    public interface MessageClickListener {
        void onMessageItemClick(int position, MessageModel.MessageDetail messageModel);
    }
}
