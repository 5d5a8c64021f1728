/*
 * Loads the URL passed as the videourl extra into a web view and leaves playback to the page.
 * Scripts and DOM storage are switched on for the page, links stay inside the view, and BACK walks
 * the page history before closing.
 */
package com.quavorix.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Demo from the home tab: plays the video page given as "videourl" in the web view, whose own
 * player shows the video.
 */
public class DefaultVideoActivity extends MyBaseActivity {

    private WebView homeWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        MyApplication.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText("视频播放");
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        homeWebview = (WebView) findViewById(R.id.home_webview);
        WebSettings webSettings = homeWebview.getSettings();
        // Both settings are off by default in a web view, so the page runs with scripts and local
        // storage only because of these two lines.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        homeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each navigation is loaded in this same view and the event is consumed, so
                // followed links build the history that onKeyDown uses.
                homeWebview.loadUrl(url);
                return true;
            }
        });
        homeWebview.setWebChromeClient(new WebChromeClient());
        homeWebview.loadUrl(getIntent().getStringExtra("videourl"));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has no history the key reaches the activity, which finishes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && homeWebview.canGoBack()) {
            homeWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
