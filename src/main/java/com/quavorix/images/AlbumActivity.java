/*
 * Shows every picture from the media store in a grid and lets the user tick pictures into the
 * shared Bimp.tempSelectBitmap list, up to four items in it. onCreate loads the paths once into
 * mPaths, which the adapter reads by position. A tap calls toggle, which adds or removes an
 * ImageItem, keeps Bimp.max in step and redraws the grid so findPicked can set the check marks.
 * The finish and back buttons only close the screen, since the picks already live in Bimp.
 */
package com.quavorix.images;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quavorix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: the device's pictures in a grid. Tapping a picture adds it to Bimp.tempSelectBitmap, or
 * takes it out again, up to four pictures in all; 完成 goes back to the upload screen, which shows
 * the list when it resumes.
 */
public class AlbumActivity extends Activity {

    /**
     * The limit counts every item in Bimp.tempSelectBitmap, including ones put there by other
     * screens.
     */
    private static final int MAX_PICS = 4;

    /**
     * Paths in media-store order, indexed by grid position; filled once in onCreate.
     */
    private List<String> mPaths = new ArrayList<>();
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Pictures are loaded before the adapter is created, so its first count already covers
        // them.
        loadPictures();

        GridView grid = (GridView) findViewById(R.id.album_grid);
        mAdapter = new AlbumAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mPaths.get(position));
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.album_finish).setOnClickListener(close);
        findViewById(R.id.album_back).setOnClickListener(close);
    }

    /** Reads the paths of all pictures from the media store, newest first. */
    private void loadPictures() {
        // Only the DATA column, the file path, is read, so getString(0) is that path;
        // DATE_MODIFIED DESC puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            mPaths.add(cursor.getString(0));
        }
        cursor.close();
    }

    /** The picked item with this path, or null. */
    private ImageItem findPicked(String path) {
        // Matches by path, so a picture is found whichever screen added it.
        for (ImageItem item : Bimp.tempSelectBitmap) {
            if (path.equals(item.getImagePath())) {
                return item;
            }
        }
        return null;
    }

    private void toggle(String path) {
        ImageItem picked = findPicked(path);
        // A second tap on a picked picture removes it; max is lowered but never below zero.
        if (picked != null) {
            Bimp.tempSelectBitmap.remove(picked);
            if (Bimp.max > 0) {
                Bimp.max--;
            }
        } else if (Bimp.tempSelectBitmap.size() < MAX_PICS) {
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            item.setSelect(true);
            Bimp.tempSelectBitmap.add(item);
            Bimp.max++;
        } else {
            Toast.makeText(this, "最多选择" + MAX_PICS + "张图片", Toast.LENGTH_SHORT).show();
        }
        // Redraws every tile so the check marks follow the shared list.
        mAdapter.notifyDataSetChanged();
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused; otherwise the tile is inflated without attaching it, and
            // the grid attaches it.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_album_pic, parent, false);
            String path = mPaths.get(position);
            Glide.with(AlbumActivity.this).load(path).into((ImageView) view.findViewById(R.id.album_img));
            // The check mark is worked out from Bimp on each bind, so a recycled view never keeps
            // a stale mark.
            view.findViewById(R.id.album_check).setVisibility(findPicked(path) != null ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
