/*
 * Shows photo album folders as rows with a cover image, a folder name and a selection mark, and
 * forwards taps to an OnGallerySelectListener. Each bind reads one ImageBean. Its top image path
 * is loaded into the cover through Glide, its folder name fills the label, and its isSelect flag
 * shows or hides the mark. The listener must be set before a tap, as the handler calls it without
 * a null check.
 */
package com.quavorix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavorix.R;
import com.quavorix.base.MyBaseAdapter;
import com.quavorix.entity.ImageBean;

import java.util.List;

/**
 * 相册适配器
 */
public class HeadGalleryAdapter extends MyBaseAdapter<ImageBean, HeadGalleryAdapter.ViewHolder> {
    private OnGallerySelectListener mOnGallerySelectListener;

    @Override
    protected ViewHolder getViewHolder() {
        // Null parent on inflate, so the item root's layout parameters are not applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_headgallery, null));
    }

    public HeadGalleryAdapter(Activity context, List<ImageBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindItem(ViewHolder holder, final int position) {
        final List<ImageBean> mGalleryList = data;
        // Nothing is bound for a null or empty list.
        if (mGalleryList != null && mGalleryList.size() > 0) {
            final ImageBean mImageBean = mGalleryList.get(position);
            String path = mImageBean.getTopImagePath();
            holder.mGalleryName.setText(mImageBean.getFolderName());

            // The pic_head_0 placeholder shows while the image at path loads, so a recycled row
            // does not keep displaying the previous folder's cover.
            Glide.with(context).load(path).placeholder(R.mipmap.pic_head_0).into(holder.mGalleryImg);

            if (mImageBean.isSelect()) {
                holder.mGallerySelect.setVisibility(View.VISIBLE);
            } else {
                holder.mGallerySelect.setVisibility(View.GONE);
            }

            holder.mGalleryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bean as well as its position and the list, so the receiver has
                    // the tapped folder without indexing the list again.
                    mOnGallerySelectListener.onGallerySelect(position, mImageBean, mGalleryList);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mGalleryImg;
        private TextView mGalleryName;
        private ImageView mGallerySelect;
        private RelativeLayout mGalleryLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mGalleryImg = (ImageView) itemView.findViewById(R.id.gallery_img);
            mGalleryName = (TextView) itemView.findViewById(R.id.gallery_name);
            mGallerySelect = (ImageView) itemView.findViewById(R.id.gallery_select);
            mGalleryLayout = (RelativeLayout) itemView.findViewById(R.id.gallery_all_layout);
        }
    }

    public void setOnGallerySelectListener(OnGallerySelectListener mOnGallerySelectListener) {
        this.mOnGallerySelectListener = mOnGallerySelectListener;
    }

    public interface OnGallerySelectListener {
        void onGallerySelect(int position, ImageBean mImageBean, List<ImageBean> mGalleryList);
    }
}
