/*
 * Renders SearchEntity items in one of three row styles fixed at construction by type. Type 0
 * shows a recent-search row with a delete icon. Type 1 shows a setting row with a check box, and
 * type 2 shows the same setting row without it. The selected state comes from each entity's
 * isSelect flag and is shown through check state and text colour. Taps in types 0 and 1 call
 * OnDeleteNearListener, and taps in type 2 call OnAreaSelectListener; both listeners are read when
 * the tap occurs.
 */
package com.quavorix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavorix.R;
import com.quavorix.base.MyBaseAdapter;
import com.quavorix.entity.SearchEntity;

import java.util.List;

public class NearSearchAdapter extends MyBaseAdapter<SearchEntity, NearSearchAdapter.ViewHolder> {

    /**
     * Set once in the constructor; a value other than 0, 1 or 2 makes onBindItem leave every row
     * as inflated.
     */
    private int type;
    private OnDeleteNearListener mOnDeleteNearListener;
    private OnAreaSelectListener mOnAreaSelectListener;

    public NearSearchAdapter(Activity context, List<SearchEntity> datas, int type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_nearsearch, null));
    }

    @Override
    protected void onBindItem(ViewHolder holder, final int position) {
        final List<SearchEntity> mSearchList = data;
        if (mSearchList != null && mSearchList.size() > 0) {
            // Each style sets the visibility of the recent-search layout, its divider and the
            // setting layout, so that only its own parts show.
            if (type == 0) {
                holder.nearSearchLayout.setVisibility(View.VISIBLE);
                holder.nearLine.setVisibility(View.VISIBLE);
                holder.setLayout.setVisibility(View.GONE);
                holder.nearsearch_tv.setText(mSearchList.get(position).getName());
                // In this style only the delete icon is clickable. The handler reports the
                // bind-time position and re-reads the entity from the list when tapped.
                holder.nearDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnDeleteNearListener.onDeleteNear(position, mSearchList.get(position));
                    }
                });
            } else if (type == 1) {
                holder.nearSearchLayout.setVisibility(View.GONE);
                holder.nearLine.setVisibility(View.GONE);
                holder.setLayout.setVisibility(View.VISIBLE);
                // The check box mirrors isSelect: selected rows are checked with golden text, and
                // others are unchecked with gray text. A tap only reports the row, so its look
                // changes only when it is bound again with an updated flag.
                holder.setCheck.setVisibility(View.VISIBLE);
                holder.setWorkTv.setText(mSearchList.get(position).getName());
                if (mSearchList.get(position).isSelect()) {
                    holder.setCheck.setChecked(true);
                    holder.setWorkTv.setTextColor(context.getResources().getColor(R.color.yellowgolden));
                } else {
                    holder.setCheck.setChecked(false);
                    holder.setWorkTv.setTextColor(context.getResources().getColor(R.color.text_gray));
                }
                // This style sends whole-row taps through OnDeleteNearListener, the same callback
                // that type 0 uses for its delete icon.
                holder.setLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnDeleteNearListener.onDeleteNear(position, mSearchList.get(position));
                    }
                });
            } else if (type == 2) {
                holder.nearSearchLayout.setVisibility(View.GONE);
                holder.nearLine.setVisibility(View.GONE);
                holder.setLayout.setVisibility(View.VISIBLE);
                holder.setWorkTv.setText(mSearchList.get(position).getName());
                // Type 2 reuses the type-1 layout but hides the check box, so the selection shows
                // through text colour alone.
                holder.setCheck.setVisibility(View.GONE);
                if (mSearchList.get(position).isSelect()) {
                    holder.setWorkTv.setTextColor(context.getResources().getColor(R.color.yellowgolden));
                } else {
                    holder.setWorkTv.setTextColor(context.getResources().getColor(R.color.text_gray));
                }
                // Whole-row taps here go to OnAreaSelectListener, which is set through
                // setOnAreaSelectListenerr.
                holder.setLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnAreaSelectListener.onAreaSelect(position, mSearchList.get(position));
                    }
                });
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nearsearch_tv, setWorkTv;
        private TextView nearLine;
        private ImageView nearDelete;
        private RelativeLayout nearSearchLayout, setLayout;
        private CheckBox setCheck;

        public ViewHolder(View itemView) {
            super(itemView);

            nearsearch_tv = itemView.findViewById(R.id.nearsearch_tv);
            nearDelete = itemView.findViewById(R.id.search_delete_img);
            nearSearchLayout = itemView.findViewById(R.id.near_layout);
            setLayout = itemView.findViewById(R.id.setting_work_layout);
            setWorkTv = itemView.findViewById(R.id.setting_work_tv);
            setCheck = itemView.findViewById(R.id.setting_work_check);
            nearLine = itemView.findViewById(R.id.near_search_line);
        }
    }

    public void setOnDeleteNearListener(OnDeleteNearListener deleteNearListener) {
        this.mOnDeleteNearListener = deleteNearListener;
    }

    public void setOnAreaSelectListenerr(OnAreaSelectListener areaSelectListener) {
        this.mOnAreaSelectListener = areaSelectListener;
    }

    public interface OnDeleteNearListener {
        void onDeleteNear(int position, SearchEntity entity);
    }

    public interface OnAreaSelectListener {
        void onAreaSelect(int position, SearchEntity entity);
    }

}
