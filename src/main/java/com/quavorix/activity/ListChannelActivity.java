/*
 * Shows a web page in an X5 WebView, taking its title and URL from the launching intent's
 * titleName and loadUrl extras. onCreate binds the views, registers the activity with the
 * application and calls setWebView. setWebView configures the view, exposes a JavaScriptInterface,
 * shows a wait dialog and loads the URL. Every in-page link goes through Tools.followLink, and
 * each finished page either retitles the header by URL keyword or, when no user is logged in,
 * sends the user to LoginFragment and closes all activities. The back image and back key step
 * through web history before closing, and the cancle view opens PayActivity with a WillPay order.
 */
package com.quavorix.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.entity.Coupon;
import com.quavorix.entity.WillPay;
import com.quavorix.fragment.LoginFragment;
import com.quavorix.html.JavaScriptInterface;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.Tools;
import com.quavorix.widget.SharePopWindow;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

public class ListChannelActivity extends MyBaseActivity {

    @Bind(R.id.home_webview)
    WebView homeWebview;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.cancle)
    TextView cancle;
    private Coupon coupon;
    private String titleName;
    private String loadUrl;
    private SharePopWindow mSharePopWindow;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

		// 隐藏X5内核菜单中的"缓存"项
		getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
	                   int oldRight, int oldBottom) {
				// Runs after every layout pass of the decor view, so the entry is hidden again
				// whenever the menu is laid out. Only the first view whose text matches is hidden,
				// and nothing happens when none is found.
				ArrayList<View> outView = new ArrayList<>();
				getWindow().getDecorView().findViewsWithText(outView, "缓存",
						View.FIND_VIEWS_WITH_TEXT);
				if (outView.size() > 0) {
					outView.get(0).setVisibility(View.GONE);
				}
			}
		});
		
        // Registering here lets finishAllActivity close this screen too, as the logged-out branch
        // of onPageFinished relies on.
        MyApplication.getInstance().addActivity(this);
        titleName = getIntent().getStringExtra("titleName");
        loadUrl = getIntent().getStringExtra("loadUrl");
        titleTv.setText(titleName);
        // This must come after ButterKnife.bind, because it uses homeWebview and its page
        // callbacks use titleTv and cancle.
        setWebView();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    public void setWebView() {
        WebSettings webSettings = homeWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);   //设置页面不保存密码 但是加上有警告

        homeWebview.setVerticalScrollBarEnabled(false); //垂直不显示
        homeWebview.setHorizontalScrollBarEnabled(false);//水平不显示

        webSettings.setDomStorageEnabled(true);

        //设置页面与屏幕同宽
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);  //启用AppCache
        // LOAD_NO_CACHE makes page loads go to the network even though AppCache is enabled on the
        // line above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //缩放到适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        homeWebview.setWebChromeClient(new WebChromeClient());
        // Page scripts reach the interface object under the global name "android"; this needs
        // JavaScript enabled above.
        homeWebview.addJavascriptInterface(new JavaScriptInterface(this), "android");
        // The video parameters are sent through invokeMiscMethod only when the extension object
        // exists, and the log line is written only in that case.
        if (homeWebview.getX5WebViewExtension() != null) {
            Log.e("全屏设置", "设置成功");
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏

            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗

            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            homeWebview.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        // The dialog opened here is dismissed in onPageFinished.
        Tools.showDialog(this);
        homeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true tells the view that the app handled the URL, so navigation goes
                // only through what Tools.followLink does with it.
                Tools.followLink(homeWebview, url);
                return true;
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Tools.dismissWaitDialog();
                // Login is checked on every finished page, not only the first, so the user can be
                // sent away during in-page navigation.
                if (NetUtil.isLogin()) {
                    // Keywords are tested in order: a URL containing both TopicDetail and
                    // CourseInfo is shown as a topic. A URL matching none keeps the current title
                    // and cancle state.
                    if (url.contains("TopicDetail")) {
                        titleTv.setText("专题详情");
                        cancle.setVisibility(View.GONE);
                    } else if (url.contains("CourseTopic") || url.contains("CourseChannel")) {
                        titleTv.setText("频道详情");
                        cancle.setVisibility(View.GONE);
                    } else if (url.contains("CourseInfo")) {
                        // Only course pages show cancle, relabeled as a buy button that leads to
                        // PayActivity in onViewClicked.
                        titleTv.setText("课程详情");
                        cancle.setVisibility(View.VISIBLE);
                        cancle.setText("购买");
                    }
                } else {
                    // A logged-out user is sent to LoginFragment, every registered activity is
                    // finished and the saved user is set to null before this screen finishes too.
                    Intent mIntent = new Intent(ListChannelActivity.this, LoginFragment.class);
                    startActivity(mIntent);
                    MyApplication.getInstance().finishAllActivity();
                    MyApplication.getInstance().saveUser(null);
                    finish();
                }
            }
        });
        // The settings and clients are set before loading, so the first page already uses them.
        homeWebview.loadUrl(loadUrl);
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


    /**
     * Steps the web view back one page, then opens the given activity class with the title and URL
     * under the same extra keys that onCreate reads.
     */
    public void setPageTitle(String title, String loadUrl, Class<?> activity) {
        homeWebview.goBack();
        Intent setIntent = new Intent(ListChannelActivity.this, activity);
        setIntent.putExtra("titleName", title);
        setIntent.putExtra("loadUrl", loadUrl);
        startActivity(setIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets homeWebview, titleTv and cancle to null here.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back_img, R.id.cancle})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Steps back through web history and closes the activity only once there is no
                // earlier page.
                if (homeWebview.canGoBack()) {
                    homeWebview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.cancle:
                // The order goes to PayActivity as a Serializable WillPay under willPay, wrapped
                // in a Bundle passed as payModel, together with orderType 1.
                Intent mIntent = new Intent(ListChannelActivity.this, PayActivity.class);
                mIntent.putExtra("orderType", 1);
                WillPay willPay = new WillPay();
                willPay.setVideoId("rut856turt85tirt");
                // useCoupon is "1" with the coupon id when a coupon is set, otherwise "2" with no
                // id.
                if (coupon != null) {
                    willPay.setUseCoupon("1");
                    willPay.setCouponId(coupon.getId());
                } else {
                    willPay.setUseCoupon("2");
                }
                willPay.setType(1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("willPay", willPay);
                mIntent.putExtra("payModel", bundle);
                startActivity(mIntent);

                break;
        }
    }

    //按键事件监听：网页可后退时先后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, the back key steps back and the event does not reach the
        // superclass, so the activity stays open. Otherwise the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && homeWebview.canGoBack()) {
            homeWebview.goBack();//返回上一页面
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
