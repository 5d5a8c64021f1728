/*
 * Renders a list of icon-and-label SearchEntity rows and reports which row was tapped, by position
 * only. The icon comes from getImgId as a drawable resource id and the label from getName. A
 * listener must be set through setOnItemClickListener before any tap, since the handler calls it
 * without a null check.
 */
package com.quavorix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavorix.R;
import com.quavorix.base.MyBaseAdapter;
import com.quavorix.entity.SearchEntity;

import java.util.List;

public class MeAdapter extends MyBaseAdapter<SearchEntity, MeAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout meLayout;
        private ImageView meImg;
        private TextView meTv;

        public ViewHolder(View itemView) {
            super(itemView);
            meLayout = (RelativeLayout) itemView.findViewById(R.id.me_item_adapter);
            meImg = (ImageView) itemView.findViewById(R.id.me_img);
            meTv = (TextView) itemView.findViewById(R.id.me_tv);
        }
    }


    public MeAdapter(Activity context, List<SearchEntity> data) {
        super(context, data);

    }

    @Override
    protected ViewHolder getViewHolder() {
        // Null parent on inflate, so the item root's layout parameters are not applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_me, null));
    }

    @Override
    protected void onBindItem(ViewHolder holder, final int position) {
        final List<SearchEntity> mSearchList = data;
        // A null or empty list binds nothing; position must lie within the list.
        if (mSearchList != null && mSearchList.size() > 0) {
            holder.meImg.setImageResource(mSearchList.get(position).getImgId());
            holder.meTv.setText(mSearchList.get(position).getName());
            holder.meLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position captured at this bind is reported, not the item itself.
                    mOnItemClickListener.OnItemClick(position);
                }
            });
        }


    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
