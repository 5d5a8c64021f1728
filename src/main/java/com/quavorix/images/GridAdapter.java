/*
 * Binds a list of ImageItems to RecyclerView tiles for the picked pictures. setGridView swaps in
 * the list and redraws. Each bind loads the picture, or the SpeakFragment.bimap bitmap for the
 * "add" item, then passes the tile's delete icon to the delete listener and wires taps on the
 * image to the click listener with the tile's position.
 */
package com.quavorix.images;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavorix.R;
import com.quavorix.fragment.SpeakFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the pictures picked for upload. The "add" item shows the upload icon; every tile hands
 * its delete icon to the OnPicDeleteListener when bound, and reports taps to the
 * OnImgClickListener.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty so the adapter can be attached before setGridView; setGridView keeps the
     * caller's list itself, so later changes to it show after a notify.
     */
    private List<ImageItem> mList = new ArrayList<>();
    private OnPicDeleteListener mOnPicDeleteListener;
    private OnImgClickListener mOnImgClickListener;

    public interface OnPicDeleteListener {
        void picDelete(int postion, ImageView delete);
    }

    public interface OnImgClickListener {
        void imgClick(int postion);
    }

    public GridAdapter(Context context) {
        this.mContext = context;
    }

    public void setGridView(List<ImageItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnPicDeleteListener(OnPicDeleteListener listener) {
        this.mOnPicDeleteListener = listener;
        // The listener sets up the delete icons at bind time, so the tiles are bound again.
        notifyDataSetChanged();
    }

    public void setOnImgClickListener(OnImgClickListener listener) {
        this.mOnImgClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached; RecyclerView attaches
        // it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String path = mList.get(position).getImagePath();
        if ("add".equals(path)) {
            // The "add" tile shows a bitmap held by SpeakFragment instead of a file.
            holder.img.setImageBitmap(SpeakFragment.bimap);
        } else {
            Glide.with(mContext).load(path).into(holder.img);
        }
        if (mOnPicDeleteListener != null) {
            // The listener gets the position and the delete icon on every bind, so it sets that
            // icon's look and handler for the item now in the tile.
            mOnPicDeleteListener.picDelete(position, holder.delete);
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets taps be ignored until a click listener is set.
                if (mOnImgClickListener != null) {
                    mOnImgClickListener.imgClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.grid_img);
            delete = (ImageView) itemView.findViewById(R.id.grid_delete);
        }
    }
}
