/*
 * Shows one web page chosen by the launching intent. onCreate binds the views, registers the
 * activity with the application, shows the "titleName" extra as the title and calls setWebView,
 * which opens a wait dialog and loads the "loadUrl" extra. Each finished load closes that dialog.
 * When NetUtil reports no login, it opens the login screen, clears the saved user and closes every
 * registered activity. onResume also sends a hot-search request whose result is ignored.
 */
package com.quavorix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.fragment.LoginFragment;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.Tools;
import com.quavorix.widget.SharePopWindow;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

public class StudyDetailActivity extends MyBaseActivity {


    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.home_webview)
    WebView homeWebview;


    private String titleName;

    private SharePopWindow mSharePopWindow;
    private String loadUrl;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must come before titleTv.setText below, because it fills titleTv and
        // homeWebview.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        titleName = getIntent().getStringExtra("titleName");
        loadUrl = getIntent().getStringExtra("loadUrl");
        titleTv.setText(titleName);
        setWebView();
    }


    @Override
    protected void onResume() {
        super.onResume();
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
        // The dialog stays up until onPageFinished calls Tools.dismissWaitDialog.
        Tools.showDialog(this);
        homeWebview.setWebViewClient(new WebViewClient() {

            // Loading the url here and returning true keeps every tapped link inside this web view
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                homeWebview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Tools.dismissWaitDialog();
                // The check repeats after every load, so the redirect can happen on any page, not
                // only the first.
                if (!NetUtil.isLogin()) {//未登录，跳转登录界面
                    Intent mIntent = new Intent(StudyDetailActivity.this, LoginFragment.class);
                    startActivity(mIntent);
                    // Every registered activity is closed and the user is cleared, so the login
                    // screen is left as the only way on.
                    MyApplication.getInstance().finishAllActivity();
                    MyApplication.getInstance().saveUser(null);
                    finish();
                }

            }
        });

        homeWebview.loadUrl(loadUrl);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back_img:
                finish();
                break;

        }
    }


}
