package com.quavorix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.fragment.LoginFragment;
import com.quavorix.html.JavaScriptInterface;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.Tools;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

/**
 * A course page (课程详情): shows titleName and loads loadUrl, with the "android" bridge of the
 * H5 pages. Signed out, the page sends the user to LoginFragment.
 */
public class CourseDetailActivity extends MyBaseActivity {

    private TextView titleTv;
    private WebView homeWebview;

    private String titleName;
    private String loadUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        MyApplication.getInstance().addActivity(this);
        titleTv = (TextView) findViewById(R.id.title_tv);
        homeWebview = (WebView) findViewById(R.id.home_webview);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeWebview.canGoBack()) {
                    homeWebview.goBack();
                } else {
                    finish();
                }
            }
        });
        titleName = getIntent().getStringExtra("titleName");
        loadUrl = getIntent().getStringExtra("loadUrl");
        titleTv.setText(titleName);
        setWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A signed-in request: a token the server no longer accepts sends the user to sign in.
        NetUtils.getInstance().getHotSearch(new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
            }
        }, null);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    public void setWebView() {
        WebSettings webSettings = homeWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        homeWebview.setWebChromeClient(new WebChromeClient());
        homeWebview.addJavascriptInterface(new JavaScriptInterface(this), "android");
        Tools.showDialog(this);
        homeWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                homeWebview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Tools.dismissWaitDialog();
                if (!NetUtil.isLogin()) {//未登录，跳转登录界面
                    Intent mIntent = new Intent(CourseDetailActivity.this, LoginFragment.class);
                    startActivity(mIntent);
                    MyApplication.getInstance().finishAllActivity();
                    MyApplication.getInstance().saveUser(null);
                    finish();
                }
            }
        });
        homeWebview.loadUrl(loadUrl);
    }

    //网页可后退时先后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && homeWebview.canGoBack()) {
            homeWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
