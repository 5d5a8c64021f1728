/*
 * Home screen fragment that shows either an offline panel or a Tencent X5 WebView holding the web
 * app's home page. initRootView inflates the layout once, binds the views and calls getNetState.
 * getNetState picks the offline layout or calls setWebView, whose client chooses a header from the
 * loaded URL or hands detail URLs to a native activity. Network changes and the refresh button run
 * getNetState again. onViewClicked sends taps to other activities, and onKeyDown uses back presses
 * for web history first, then for a two-press exit.
 */
package com.quavorix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavorix.R;
import com.quavorix.activity.CameraWebviewActivity;
import com.quavorix.activity.ChannelDetailActivity;
import com.quavorix.activity.CompressVideoActivity;
import com.quavorix.activity.CourseDetailActivity;
import com.quavorix.activity.DefaultVideoActivity;
import com.quavorix.activity.HistoryActivity;
import com.quavorix.activity.ListChannelActivity;
import com.quavorix.activity.LoadPageActivity;
import com.quavorix.activity.PayActivity;
import com.quavorix.activity.SearchActivity;
import com.quavorix.activity.SettingActivity;
import com.quavorix.appliction.MyApplication;
import com.quavorix.html.JavaScriptInterface;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.Tools;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.solroto.applibrary.base.BaseFragment;

public class HomeFragment extends BaseFragment {

    /**
     * These fields are filled by HomeFragment$$ViewBinder and are null before a bind and after
     * unbind.
     */
    @Bind(R.id.home_webview)
    WebView homeWebview;
    @Bind(R.id.history_button)
    ImageView historyButton;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.home_head)
    RelativeLayout homeHead;
    @Bind(R.id.refresh_tv)
    TextView refreshTv;
    @Bind(R.id.network_layout)
    RelativeLayout networkLayout;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.home_web_layout)
    LinearLayout homeWebLayout;
    @Bind(R.id.search_head)
    RelativeLayout searchHead;
    /**
     * Holds the time in ms of the last back press that showed the exit prompt. Starting at 0 means
     * the first press always prompts, because the current time minus 0 exceeds 2000.
     */
    private long clickTime = 0;

    @Override
    public View initTitleView() {
        return null;
    }

    @Override
    public View initRootView() {
        // rootView is kept across view recreation. It is detached from its old parent first
        // because a View can have only one parent, and adding it again while still attached would
        // throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflation, binding and the first network check happen only here, so a reused
            // rootView keeps its page and state.
            rootView = mInflater.inflate(R.layout.fragment_home, null);
            ButterKnife.bind(this, rootView);
           getNetState();

        }
        return rootView;
    }

    @Override
    public void setViews() {

    }

    //    网络监测
    public void getNetState() {
        // The offline branch shows the retry panel and a plain header without a back image. The
        // online branch calls setWebView, which reloads the home page, so each refresh or network
        // change while online goes back to the home page.
        if (NetUtil.getNetWorkState(getActivity()) == NetUtil.NETWORK_NONE) {
            homeWebLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            homeHead.setVisibility(View.VISIBLE);
            backImg.setVisibility(View.GONE);
            titleTv.setText("首页");
        } else {
            homeWebLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            homeHead.setVisibility(View.GONE);

            setWebView();

        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onNetChange(int netState) {
        super.onNetChange(netState);
        // Every network change the base class reports makes getNetState run again and switch
        // between the two layouts.
        getNetState();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which stay null until the next bind.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields again, this time to the view the base class returns.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void setPageTitle(String title, String loadUrl, Class<?> activity) {
        // goBack runs first so the WebView leaves the detail URL and returns to the page it came
        // from. The detail page itself then opens in the activity, which gets titleName and
        // loadUrl, and the search header is hidden.
        homeWebview.goBack();
        Intent setIntent = new Intent(getActivity(), activity);
        setIntent.putExtra("titleName", title);
        setIntent.putExtra("loadUrl", loadUrl);
        startActivity(setIntent);
        searchHead.setVisibility(View.GONE);
    }

    public void setWebView() {

        WebSettings webSettings = homeWebview.getSettings();
        // JavaScript must be on for the page to reach JavaScriptInterface, which scripts see under
        // the name "android".
        webSettings.setJavaScriptEnabled(true);
        homeWebview.addJavascriptInterface(new JavaScriptInterface(getActivity()), "android");
        // The wait dialog shown here is closed in onPageFinished.
        Tools.showDialog(getActivity());
        homeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, so
                // Tools.followLink alone decides what happens to each link.
                Tools.followLink(homeWebview, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Tools.dismissWaitDialog();

                // The URL's tail picks the header. For example, ".../index.html#/home" ends in
                // "home", so the search header shows. Otherwise the substring tests run in order:
                // a URL containing "TopicDetail" opens ListChannelActivity, a URL containing
                // "CourseTopic" or "CourseChannel" opens ChannelDetailActivity, and a URL
                // containing "CourseInfo" opens CourseDetailActivity. A URL that matches none of
                // these hides both headers.
                if (url.substring(url.length() - 4, url.length()).equals("home") ||
                        url.substring(url.length() - 7, url.length()).equals("channel")) {
                    searchHead.setVisibility(View.VISIBLE);
                    homeHead.setVisibility(View.GONE);
                } else {
                    if (url.contains("TopicDetail")) {
                        setPageTitle("专题详情", url, ListChannelActivity.class);
                    } else if (url.contains("CourseTopic") || url.contains("CourseChannel")) {
                        setPageTitle("频道详情", url, ChannelDetailActivity.class);
                    } else if (url.contains("CourseInfo")) {
                        setPageTitle("课程详情", url, CourseDetailActivity.class);
                    } else {
                        homeHead.setVisibility(View.GONE);
                        searchHead.setVisibility(View.GONE);
                    }

                }
            }
        });
        homeWebview.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // While a video loads, an empty full-size FrameLayout stands in as the progress
                // view, so nothing is drawn in its place.
                FrameLayout frameLayout = new FrameLayout(getActivity());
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
        // The page loads only after both clients are set, so the first load already goes through
        // them and dismisses the dialog.
        homeWebview.loadUrl("https://www.webapp.example/index.html#/home");
    }

    @OnClick({R.id.refresh_tv,R.id.searchEv,R.id.default_play,R.id.custom_play,R.id.takephoto,R.id.compress,R.id.loadpage,R.id.pay_btn,R.id.pay_zhuanti_btn,R.id.pay_member_btn, R.id.setting_btn,R.id.input_layout, R.id.history_button,R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_tv:
                getNetState();
                break;
            case R.id.searchEv:
                Intent searchEvIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchEvIntent);
                break;
            case R.id.default_play:
                // default_play and custom_play open the same activity and differ only in the
                // "videourl" extra.
                Intent mDefault = new Intent(getActivity(), DefaultVideoActivity.class);
                mDefault.putExtra("videourl", "http://192.168.1.26/Match/index.html");
                startActivity(mDefault);
                break;
            case R.id.custom_play:
                Intent mCustom = new Intent(getActivity(), DefaultVideoActivity.class);
                mCustom.putExtra("videourl", "http://192.168.1.26/object/index.html");
                startActivity(mCustom);
                break;
            case R.id.takephoto:
                Intent takephoto = new Intent(getActivity(), CameraWebviewActivity.class);
                startActivity(takephoto);
                break;
            case R.id.compress:
                Intent compress = new Intent(getActivity(), CompressVideoActivity.class);
                startActivity(compress);
                break;
            case R.id.loadpage:
                Intent loadpage = new Intent(getActivity(), LoadPageActivity.class);
                startActivity(loadpage);
                break;
            case R.id.pay_btn:
                Intent payIntent = new Intent(getActivity(), PayActivity.class);
                // The three pay buttons open PayActivity and differ only in orderType: 1 for
                // pay_btn, 2 for pay_zhuanti_btn and 3 for pay_member_btn.
                payIntent.putExtra("orderType", 1);
                startActivity(payIntent);
                break;
            case R.id.pay_zhuanti_btn:
                Intent payZhuantiIntent = new Intent(getActivity(), PayActivity.class);
                payZhuantiIntent.putExtra("orderType", 2);
                startActivity(payZhuantiIntent);
                break;
            case R.id.pay_member_btn:
                Intent payMemberIntent = new Intent(getActivity(), PayActivity.class);
                payMemberIntent.putExtra("orderType", 3);
                startActivity(payMemberIntent);
                break;
            case R.id.setting_btn:
                Intent setIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(setIntent);
                break;
            case R.id.input_layout:
                Intent search = new Intent(getActivity(), SearchActivity.class);
                startActivity(search);
                break;
            case R.id.history_button:
                Intent history = new Intent(getActivity(), HistoryActivity.class);
                startActivity(history);
                break;
            case R.id.back_img:
                // The back image only steps back through web history and does nothing when there
                // is none.
                if (homeWebview.canGoBack()) {
                    homeWebview.goBack();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through web history. With no history left, it needs two presses within
        // 2000 ms to exit. For example, with clickTime 0, a press at t=10000 gives 10000 > 2000,
        // so the prompt shows and clickTime becomes 10000. A press at 11500 gives 1500, so the app
        // exits. A press at 12500 would prompt again instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (homeWebview.canGoBack()) {
                homeWebview.goBack();
            } else {
                if (System.currentTimeMillis() - clickTime > 2000) {
                    Toast.makeText(getActivity(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
                    clickTime = System.currentTimeMillis();
                } else {
                    MyApplication.getInstance().exit();
                }
            }
            // Returning true consumes the back key, so super.onKeyDown never sees a back press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
