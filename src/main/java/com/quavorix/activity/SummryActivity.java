/*
 * Hosts the app's H5 pages in a com.tencent.smtt WebView and keeps a native header in step with
 * them. setWebView sets up the view, adds the "android" and "bridge" script objects, opens a wait
 * dialog and loads the start page with the user's id and token. After each load, onPageFinished
 * closes the dialog and then does one of three things: titles the header from URL substrings,
 * opens a native screen, or returns to login when no user is logged in. The back key and back
 * image walk web history, and on root pages two quick back presses exit.
 */
package com.quavorix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.fragment.LoginFragment;
import com.quavorix.html.JavaScriptInterface;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.Tools;
import com.quavorix.widget.SharePopWindow;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * WebView
 */

public class SummryActivity extends MyBaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.cancle)
    TextView cancle;
    @Bind(R.id.home_webview)
    WebView homeWebview;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.home_head)
    RelativeLayout homeHead;


    /**
     * A new share window is built on each share call from page script, and umShareListener
     * receives the outcome.
     */
    private SharePopWindow mSharePopWindow;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summry);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        setWebView();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    /**
     * Switches the header to its titled form: header and back image shown, cancel text hidden.
     */
    public void setPageTitle(String title) {
        titleTv.setText(title);
        homeHead.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.VISIBLE);
        cancle.setVisibility(View.GONE);
    }

    @SuppressLint("JavascriptInterface")
    public void setWebView() {
        // 开启js
        com.tencent.smtt.sdk.WebSettings webSettings = homeWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Saved passwords are off, and DOM storage is on so page script can use localStorage and
        // sessionStorage.
        webSettings.setSavePassword(false);
        homeWebview.setVerticalScrollBarEnabled(false);
        homeWebview.setHorizontalScrollBarEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);//设置可以支持缩放
        webSettings.setUseWideViewPort(true);//扩大比例的缩放
        webSettings.setAppCacheEnabled(true);// 启用H5离线缓存
        // With LOAD_NO_CACHE, loads go to the network rather than being served from the cache.
        webSettings.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        homeWebview.setWebChromeClient(new WebChromeClient());
        // Page script reaches this object as window.android.
        homeWebview.addJavascriptInterface(new JavaScriptInterface(this), "android");
        Tools.showDialog(this);
        homeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url)//重写父类方法，本站网页交给王牌网页控件处理，站外的交给浏览器
            {
                // Every navigation goes through Tools.followLink, and returning true stops the web
                // view from loading the url on its own.
                Tools.followLink(homeWebview, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Tools.dismissWaitDialog();
                // The first matching substring wins. For example, a URL holding both "TopicDetail"
                // and "setting" gets the topic title and never opens settings.
                Log.e("urlcontent=====", url);
                if (NetUtil.isLogin()) {
                    if (url.contains("TopicDetail")) {
                        setPageTitle("专题详情");
                    } else if (url.contains("CourseTopic") || url.contains("CourseChannel")) {
                        setPageTitle("频道详情");
                    } else if (url.contains("channel/SubjectDetail")) {
                        setPageTitle("课程详情");
                    } else if (url.contains("setting")) {
                        // The web view steps back one page before the native settings screen
                        // opens, so returning from it shows the page that linked there. The
                        // messages branch below works the same way.
                        homeWebview.goBack();
                        Intent setIntent = new Intent(SummryActivity.this, SettingActivity.class);
                        startActivity(setIntent);
                    } else if (url.contains("sStudy")) {
                        setPageTitle("学习包");
                    } else if (url.contains("pStudy")) {
                        setPageTitle("学习包详情");
                    } else if (url.contains("mRank")) {
                        setPageTitle("学习排名");
                    } else if (url.contains("operation")) {
                        setPageTitle("作业");
                    } else if (url.contains("mine/message")) {
                        homeWebview.goBack();
                        Intent setIntent = new Intent(SummryActivity.this, MessageActivity.class);
                        startActivity(setIntent);
                    } else if (url.contains("mine/collect")) {
                        setPageTitle("收藏");
                    } else if (url.contains("member/nonmember")) {
                        setPageTitle("会员中心");
                    } else if (url.contains("mine/help")) {
                        setPageTitle("帮助");
                    } else if (url.contains("home/search?showWhat=browse")) {
                        setPageTitle("浏览记录");
                    } else {
                        // Any other URL hides the header, and it stays hidden until a later load
                        // matches a pattern that calls setPageTitle.
                        homeHead.setVisibility(View.GONE);
                    }

                } else {
                    // When no user is logged in, this opens login, closes every registered
                    // activity, clears the saved user and then finishes this activity.
                    Intent mIntent = new Intent(SummryActivity.this, LoginFragment.class);
                    startActivity(mIntent);
                    MyApplication.getInstance().finishAllActivity();
                    MyApplication.getInstance().saveUser(null);
                    finish();
                }

            }
        });


        homeWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // A full-size empty FrameLayout serves as the progress view shown while a video
                // loads.
                FrameLayout frameLayout = new FrameLayout(SummryActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }
        });
        // The application's user must already be set when this runs, since getId and getToken are
        // called on it directly.
        String userid = MyApplication.getInstance().user.getId();
        String token = MyApplication.getInstance().user.getToken();
        // The id and token come after the "#/" fragment marker, so they reach the page's route
        // query but are not sent to the server in the request.
        String url = "https://h5.example/static/index.html#/?userId=" + userid + "&token=" + token;
        Log.e("urlload===", "userId=" + userid);
        homeWebview.loadUrl(url);

        homeWebview.addJavascriptInterface(new AndroidtoJs(), "bridge");
    }

    private class AndroidtoJs {
        @JavascriptInterface//必须加
        public void search(String msg) {
        }

        @JavascriptInterface//必须加
        public void browse(String msg) {
            Intent mIntent = new Intent(SummryActivity.this, HistoryActivity.class);
            startActivity(mIntent);
        }

        @JavascriptInterface//必须加
        public void comment(String msg) {
            Intent mIntent = new Intent(SummryActivity.this, AskActivity.class);
            startActivity(mIntent);
        }

        @JavascriptInterface//必须加
        public void share(String msg) {
            // The share text, title and link are fixed here rather than taken from msg.
            mSharePopWindow = new SharePopWindow(SummryActivity.this, " 这个视频很好看，大家看看吧！", "视频分享", "https://www.baidu.com/", umShareListener);
            mSharePopWindow.show();
        }

        @JavascriptInterface//必须加
        public void pay(String msg) {
            Intent mIntent = new Intent(SummryActivity.this, PayActivity.class);
            startActivity(mIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to UMShareAPI so the share SDK can finish its callbacks after
        // another app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Successful shares on five platforms are each logged as a MobclickAgent event, matched on the
     * platform's toString. Errors and cancels show a toast naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", platform.toString());
            if (platform.toString().equals("WEIXIN")) {
                MobclickAgent.onEvent(SummryActivity.this, "weixinshare");
            } else if (platform.toString().equals("WEIXIN_CIRCLE")) {
                MobclickAgent.onEvent(SummryActivity.this, "weixincircleshare");
            } else if (platform.toString().equals("QQ")) {
                MobclickAgent.onEvent(SummryActivity.this, "qqshare");
            } else if (platform.toString().equals("QZONE")) {
                MobclickAgent.onEvent(SummryActivity.this, "qqzoneshare");
            } else if (platform.toString().equals("SINA")) {
                MobclickAgent.onEvent(SummryActivity.this, "sinashare");
            }
            // WEIXIN_FAVORITE is matched on name() and gets a toast only, with no analytics event.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(SummryActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SummryActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SummryActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);


    }

    /**
     * The back image steps one page back in web history, or closes the activity when there is no
     * history.
     */
    @OnClick({R.id.back_img, R.id.cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                if (homeWebview.canGoBack()) {
                    homeWebview.goBack();
                } else {
                    finish();
                }
                break;

        }
    }

    /**
     * Holds the time in ms of the last back press on a root page. Its start value of 0 means the
     * first press always shows the toast.
     */
    private long clickTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下返回键
            //说明以及返回到了主页。
            String url = homeWebview.getUrl();
            // Root pages are a missing URL or one ending in home, channel, discover or mine. For
            // example, "...#/mine" counts as a root page, while "...#/mine/collect" does not.
            if (url == null
                    || url.substring(url.length() - "home".length(), url.length()).equals("home")
                    || url.substring(url.length() - "channel".length(), url.length()).equals("channel")
                    || url.substring(url.length() - "discover".length(), url.length()).equals("discover")
                    || url.substring(url.length() - "mine".length(), url.length()).equals("mine")) {
                // Presses at t=10000 and t=11500 are 1500 ms apart, so the second one exits. A
                // 2500 ms gap shows the toast again and restarts the window.
                if (System.currentTimeMillis() - clickTime > 2000) {
                    // 弹出提示，可以有多种方式
                    Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
                    clickTime = System.currentTimeMillis();
                } else {
                    MyApplication.getInstance().exit();//退出app
                }
            } else {
                // On other pages the key goes one step back in web history. With no history left,
                // the press does nothing.
                if (homeWebview.canGoBack()) {
                    homeWebview.goBack();
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
