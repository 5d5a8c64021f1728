package com.quavorix.images;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavorix.R;

/**
 * Full-screen preview of the picked picture at index extra "ID" of Bimp.tempSelectBitmap.
 */
public class GalleryImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image);
        int id = getIntent().getIntExtra("ID", 0);
        int size = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        ImageView img = (ImageView) findViewById(R.id.gallery_image_img);
        img.setImageBitmap(Bimp.decodeSampled(Bimp.tempSelectBitmap.get(id).getImagePath(), size));
        findViewById(R.id.gallery_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
