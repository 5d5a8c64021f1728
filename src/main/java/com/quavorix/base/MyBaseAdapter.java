package com.quavorix.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter holding its own copy of the items. Subclasses create holders in
 * {@link #getViewHolder()} and fill them in {@link #onBindItem}; a tap on a row goes to the
 * {@link OnRecyclerViewItemClickListener} when one is set.
 */
public abstract class MyBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Activity context;
    protected List<T> data;
    protected LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public MyBaseAdapter(Activity context, List<T> data) {
        this.context = context;
        this.data = new ArrayList<T>();
        if (data != null) {
            this.data.addAll(data);
        }
        this.mInflater = LayoutInflater.from(context);
    }

    protected abstract VH getViewHolder();

    protected abstract void onBindItem(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        onBindItem(holder, position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, data.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Removes all items.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds a copy of the given items; null is ignored.
     */
    public void append(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data, int position);
    }
}
