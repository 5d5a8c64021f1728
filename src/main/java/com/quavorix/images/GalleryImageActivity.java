/*
 * Shows one picked picture full screen: it reads the index from the "ID" extra, loads that item's
 * path from Bimp.tempSelectBitmap with Glide, and closes on the back button.
 */
package com.quavorix.images;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavorix.R;

/**
 * Full-screen preview of the picked picture at index extra "ID" of Bimp.tempSelectBitmap.
 */
public class GalleryImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image);
        // A missing extra means index 0; the index must lie within the shared list, or get throws.
        int id = getIntent().getIntExtra("ID", 0);
        ImageView img = (ImageView) findViewById(R.id.gallery_image_img);
        Glide.with(this).load(Bimp.tempSelectBitmap.get(id).getImagePath()).into(img);
        findViewById(R.id.gallery_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
