/*
 * Combines a web page with a camera shot: the page loads into the web view on creation, and the
 * action button starts a photo request. takePhoto checks the camera permission first; if it is
 * missing it asks, and onRequestPermissionsResult calls takePhoto again once it is granted, so the
 * camera intent is sent only with the permission in hand. The photo comes back through
 * onActivityResult as a small bitmap, shown in the image view with its size in the info text. BACK
 * steps back through the page history before closing.
 */
package com.quavorix.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.haitao.common.utils.ToastUtil;

/**
 * Demo from the home tab: a web page with a 拍照 button that takes a photo with the camera app
 * and shows it above the page.
 */
public class CameraWebviewActivity extends MyBaseActivity {

    private static final String PAGE_URL = "http://www.webapp.example/index.html";
    /**
     * Request codes that tell the camera result and the permission answer apart in their
     * callbacks; they only need to differ from each other within this activity.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CAMERA_PERMISSION = 2;

    private WebView webView;
    private TextView infoTv;
    private ImageView photoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        MyApplication.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText("拍照");
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        infoTv = (TextView) findViewById(R.id.demo_info_tv);
        photoImg = (ImageView) findViewById(R.id.demo_img);
        TextView actionTv = (TextView) findViewById(R.id.demo_action_tv);
        actionTv.setText("拍照");
        actionTv.setVisibility(View.VISIBLE);
        actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });

        webView = (WebView) findViewById(R.id.demo_webview);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this web view, so they land in the history that onKeyDown walks back
        // through.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(PAGE_URL);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    /**
     * The app declares the camera permission, so from API 23 it must be granted before the
     * camera app may be asked for a photo.
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
            return;
        }
        // Reached only with the permission granted, or below API 23 where it is granted at
        // install.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION) {
            // An empty grantResults, as when the request is cancelled, counts as a denial and
            // shows the toast instead of retrying.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                ToastUtil.shortShowToast("没有相机权限，无法拍照");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null) {
            // Without an output file the camera app returns a small bitmap under "data".
            Bitmap photo = (Bitmap) data.getParcelableExtra("data");
            if (photo != null) {
                photoImg.setImageBitmap(photo);
                photoImg.setVisibility(View.VISIBLE);
                // For example a 160 by 120 thumbnail is shown as 照片：160×120.
                infoTv.setText("照片：" + photo.getWidth() + "×" + photo.getHeight());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is taken only while the page has history; on the first page the key falls through
        // and the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
