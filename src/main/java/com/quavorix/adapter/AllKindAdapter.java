/*
 * Renders a list of SearchEntity items as selectable category rows and reports taps to a
 * caller-supplied listener. Each bind reads the item's isSelect flag to pick a highlighted or a
 * plain style, so the selection on screen changes only when the list's flags change and the rows
 * are bound again. A listener must be set through setOnKindSelectListener before any row is
 * tapped, because the click handler calls it without a null check.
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

public class AllKindAdapter extends MyBaseAdapter<SearchEntity, AllKindAdapter.ViewHolder> {
    private OnKindSelectListener mOnKindSelectListener;

    @Override
    protected ViewHolder getViewHolder() {
        // Inflates with a null parent, so layout parameters on the item layout's root are not
        // applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_allkind, null));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView kind_tv;
        private TextView kindLine;
        private LinearLayout allkind_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            kind_tv = (TextView) itemView.findViewById(R.id.kind_tv);
            kindLine= (TextView) itemView.findViewById(R.id.kind_line);
            allkind_layout= (LinearLayout) itemView.findViewById(R.id.allkind_layout);
        }
    }

    public AllKindAdapter(Activity context, List<SearchEntity> data) {
        super(context, data);

    }

    @Override
    protected void onBindItem(ViewHolder holder, final int position) {
        final List<SearchEntity> mSearchList = data;
        // A null or empty list binds nothing; otherwise position must lie within the list.
        if(mSearchList!=null&&mSearchList.size()>0){
            holder.kind_tv.setText(mSearchList.get(position).getName());
            // Selected rows get the white background, the home_title_default text colour and a
            // visible kind line; others get search_kuang, text_gray and a hidden line. Both
            // branches set all three, so a recycled holder never keeps the previous row's style.
            if(mSearchList.get(position).isSelect()){
                holder.allkind_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.kind_tv.setTextColor(context.getResources().getColor(R.color.home_title_default));
                holder.kindLine.setVisibility(View.VISIBLE);
            }else{
                holder.allkind_layout.setBackgroundColor(context.getResources().getColor(R.color.search_kuang));
                holder.kind_tv.setTextColor(context.getResources().getColor(R.color.text_gray));
                holder.kindLine.setVisibility(View.GONE);
            }

            holder.allkind_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands back the same list object this bind read from data, along with the
                    // position captured at bind time.
                    mOnKindSelectListener.onKindSelect(position,mSearchList);
                }
            });
        }

    }

    public void setOnKindSelectListener(OnKindSelectListener mOnKindSelectListener){
        this.mOnKindSelectListener=mOnKindSelectListener;
    }
    public interface OnKindSelectListener{
        void onKindSelect(int position,List<SearchEntity> searchList);
    }
}
