/*
 * Reads facts about a video the user picks from the media store and shows them as text. The action
 * button starts the picker, onActivityResult passes the returned URI to describe, and describe
 * builds a four-line summary or a fallback message. No video is changed; the values are only read.
 */
package com.quavorix.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;

/**
 * Demo from the home tab: picks a video and shows what a compression would start from — its
 * size, duration, resolution and bit rate.
 */
public class CompressVideoActivity extends MyBaseActivity {

    private static final int PICK_VIDEO = 1;

    private TextView infoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        MyApplication.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText("视频压缩");
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        infoTv = (TextView) findViewById(R.id.demo_info_tv);
        infoTv.setText("请选择一个视频");
        TextView actionTv = (TextView) findViewById(R.id.demo_action_tv);
        actionTv.setText("选择视频");
        actionTv.setVisibility(View.VISIBLE);
        actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, PICK_VIDEO);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI leaves the prompt text as it was.
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            infoTv.setText(describe(data.getData()));
        }
    }

    private String describe(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The size comes from the descriptor's length, read and closed before the retriever
            // opens the same URI.
            AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(uri, "r");
            long size = fd.getLength();
            fd.close();
            retriever.setDataSource(this, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // Size is bytes turned into megabytes with two decimals, e.g. 5242880 gives 5.00MB;
            // duration is milliseconds cut to whole seconds, e.g. 65432 gives 65秒; bit rate is
            // bits per second cut to kbps, e.g. 1500000 gives 1500kbps. A missing duration or bit
            // rate shows as -.
            return "大小：" + String.format("%.2f", size / 1024f / 1024f) + "MB"
                    + "\n时长：" + (duration == null ? "-" : Long.parseLong(duration) / 1000 + "秒")
                    + "\n分辨率：" + width + "×" + height
                    + "\n码率：" + (bitrate == null ? "-" : Long.parseLong(bitrate) / 1000 + "kbps");
        } catch (Exception e) {
            // Any exception while opening or reading the video, including a non-numeric value
            // reaching parseLong, ends in this message.
            return "无法读取该视频";
        } finally {
            try {
                // The retriever is released on both the success and the failure path; an error
                // from release itself is only printed, so it cannot replace the returned text.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
