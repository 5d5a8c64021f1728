/*
 * Shows a web page in a Tencent WebView, with the title and URL taken from the launching intent's
 * "titleName" and "loadUrl" extras. setWebView keeps all navigation inside the view. Each time a
 * page finishes loading, it either hands matching URLs to StudyDetailActivity through setPageTitle
 * or, if the user is not logged in, sends them to the login screen and closes every registered
 * activity.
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

public class StudyActivity extends MyBaseActivity {


    @Bind(R.id.home_webview)
    WebView homeWebview;
    @Bind(R.id.title_tv)
    TextView titleTv;
    private SharePopWindow mSharePopWindow;
    private String titleName;
    private String loadUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        titleName = getIntent().getStringExtra("titleName");
        loadUrl = getIntent().getStringExtra("loadUrl");
        // Either extra is null when the launcher omits it.
        titleTv.setText(titleName);
        setWebView();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hot search request is sent on every resume, and both callbacks are empty, so its
        // result is ignored.
        NetUtils.getInstance().getHotSearch(new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
            }
        },null);
    }

    /**
     * 初始化webview
     */
    public void setWebView() {
        WebSettings webSettings = homeWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The waiting dialog shown here is dismissed only in onPageFinished.
        Tools.showDialog(this);
        homeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of passing it to another app.
                homeWebview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Tools.dismissWaitDialog();
                // Runs for every finished page. A URL containing "pStudy" or "mRank" opens
                // StudyDetailActivity, each with its own title, and other URLs stay here. When the
                // user is not logged in, any finished page triggers the local logout path below.
                if (NetUtil.isLogin()) {
                    if (url.contains("pStudy")) {
                        setPageTitle("学习包详情", url, StudyDetailActivity.class);
                    } else if (url.contains("mRank")) {
                        setPageTitle("学习排名", url, StudyDetailActivity.class);
                    }
                } else {
                    Intent mIntent = new Intent(StudyActivity.this, LoginFragment.class);
                    startActivity(mIntent);
                    MyApplication.getInstance().finishAllActivity();
                    MyApplication.getInstance().saveUser(null);
                    finish();
                }
            }
        });

        homeWebview.loadUrl(loadUrl);
    }

    /**
     * 设置跳转页面标题
     *
     * @param titleName
     */
    public void setPageTitle(String titleName, String loadurl, Class<?> activity) {
        // goBack first moves this WebView off the URL that triggered the jump, so returning to
        // this screen shows the previous page instead of the detail page. The same URL then opens
        // in the given activity under the titleName and loadUrl extras, the same keys this screen
        // reads.
        homeWebview.goBack();
        Intent setIntent = new Intent(this, activity);
        setIntent.putExtra("titleName", titleName);
        setIntent.putExtra("loadUrl", loadurl);
        startActivity(setIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑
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
