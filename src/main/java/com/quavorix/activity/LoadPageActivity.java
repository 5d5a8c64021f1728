/*
 * Shows a page's load progress as text: the web view's client writes the URL into the info view
 * when a load starts and again when it finishes. Links load inside the same view, so each of them
 * also passes through these two callbacks, and BACK walks the history before closing.
 */
package com.quavorix.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Demo from the home tab: loads a page in the web view and tells how far the load is.
 */
public class LoadPageActivity extends MyBaseActivity {

    private static final String PAGE_URL = "http://www.webapp.example/index.html";

    private WebView webView;
    private TextView infoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        MyApplication.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText("加载页面");
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        infoTv = (TextView) findViewById(R.id.demo_info_tv);
        webView = (WebView) findViewById(R.id.demo_webview);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps the navigation in this view, where the
                // start and finish callbacks report it.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This text is overwritten by onPageFinished, so after a normal load the view
                // reads 加载完成： followed by the final URL.
                infoTv.setText("正在加载：" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                infoTv.setText("加载完成：" + url);
            }
        });
        webView.loadUrl(PAGE_URL);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history left the key reaches the activity, which finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
