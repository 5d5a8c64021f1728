/*
 * Shows one of two things, chosen by the loadUrl extra: a web page in the smtt WebView, or, when
 * loadUrl is absent, a list of a channel's courses with sort tabs and a popup channel picker.
 * onCreate reads the extras, then setRecycle builds the list and makes the first loadCourses call,
 * then setWebView sets up the page. Tab clicks and picker choices change the shared type, price
 * and searchText fields and call onRefresh, which calls loadCourses again. Each load replaces the
 * whole list. The picker's chosen index lives in SPUtils under "position" and is reset to 0 in
 * onDestroy.
 */
package com.quavorix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavorix.R;
import com.quavorix.adapter.ChannelDetailAdapter;
import com.quavorix.adapter.SearchResultAdapter;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.entity.CourseEntity;
import com.quavorix.entity.SearchEntity;
import com.quavorix.fragment.LoginFragment;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.AppUtil;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.SPUtils;
import com.quavorix.utils.Tools;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.wight.RefreshLayout;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.ToastUtil;

/**
 * 频道详情
 */

public class ChannelDetailActivity extends MyBaseActivity implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.new_tv)
    TextView newTv;
    @Bind(R.id.new_line_tv)
    TextView newLineTv;
    @Bind(R.id.new_layout)
    RelativeLayout newLayout;
    @Bind(R.id.hot_order_tv)
    TextView hotOrderTv;
    @Bind(R.id.hot_order_line_tv)
    TextView hotOrderLineTv;
    @Bind(R.id.hot_order_layout)
    RelativeLayout hotOrderLayout;
    @Bind(R.id.price_order_tv)
    TextView priceOrderTv;
    @Bind(R.id.price_img)
    ImageView priceImg;
    @Bind(R.id.price_order_line_tv)
    TextView priceOrderLineTv;
    @Bind(R.id.price_order_layout)
    RelativeLayout priceOrderLayout;
    @Bind(R.id.more_img)
    ImageView moreImg;
    @Bind(R.id.more_tv)
    TextView moreTv;
    @Bind(R.id.channel_more_layout)
    RelativeLayout channelMoreLayout;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerview;
    @Bind(R.id.refesh_ly)
    RefreshLayout refeshLy;
    @Bind(R.id.channel_detail_webview)
    WebView channelDetailWebview;

    /**
     * Non-null puts the screen in page mode, where loadCourses returns at once. Null puts it in
     * list mode.
     */
    private String loadUrl;
    /**
     * No code here changes page or pageSize, so each request asks for page 1 with 10 items.
     */
    private int page = 1;
    private int pageSize = 10;
    private SearchResultAdapter mResultAdapter;
    private ChannelDetailAdapter mChannelAdapter;
    /**
     * Defaults to -1 when the extra is absent, and is only passed on to SearchResultAdapter.
     */
    private int channelType;
    /**
     * Counts price-tab taps since another tab was picked. Odd means "low" and even means "high";
     * the 最新 and 最热 tabs reset it to 0.
     */
    private int priceOrder = 0;
    /**
     * type and price go straight into the search request; these defaults match the 最新 tab.
     */
    private String type = "newest";
    private String price = "default";
    /**
     * The channel whose courses the list shows: channeldetail, or the channel picked under 更多.
     */
    private String searchText;
    private View rootView;
    private PopupWindow selectPopupWindow;
    /**
     * Shown in the 更多 label, and used as the search text when the picker's 全部 entry is chosen.
     */
    private String channelName = "";
    private String titleName;
    /**
     * Used as the title and the first search text in list mode.
     */
    private String channelDetail = "";

    private RecyclerView channelRecycle;
    private FrameLayout channelBg;
    /**
     * True means the picker is closed, so the next 更多 tap opens it. Every path that dismisses the
     * popup sets it back to true.
     */
    private boolean isSelected = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channeldetail);
        ButterKnife.bind(this);
        // Registering the activity lets finishAllActivity close it when the login check fails.
        MyApplication.getInstance().addActivity(this);
        // The layout on screen, used only as the anchor for showAtLocation.
        rootView = findViewById(android.R.id.content);
        channelName = getIntent().getStringExtra("channelname");
        channelDetail = getIntent().getStringExtra("channeldetail");
        // -1 when the launching intent has no channelType.
        channelType = getIntent().getIntExtra("channelType", -1);
        titleName = getIntent().getStringExtra("titleName");
        loadUrl = getIntent().getStringExtra("loadUrl");
        // Page mode keeps this title until onPageFinished replaces it. List mode overwrites it
        // just below.
        titleTv.setText(titleName);
        moreTv.setText("更多" + channelName);
        // Opened from the channel tab, with no page: the screen lists the channel's courses.
        if (loadUrl == null) {
            // searchText must be set before setRecycle runs, because setRecycle makes the first
            // request with it.
            titleTv.setText(channelDetail);
            searchText = channelDetail;
            refeshLy.setVisibility(View.VISIBLE);
        }
        // setRecycle runs first so the list request starts before the page load and its dialog.
        setRecycle();
        setWebView();
    }

    /**
     * Sets up the WebView settings and clients, then loads loadUrl.
     */
    public void setWebView() {
        WebSettings setting = channelDetailWebview.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setAllowFileAccess(false);
        //自适应屏幕
        setting.setLoadWithOverviewMode(true);
        //缓存模式
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setDomStorageEnabled(true);
        // setSettings sets some of the same flags again and adds zoom support without the
        // on-screen zoom buttons.
        setSettings(setting);
        Tools.showDialog(this);
        channelDetailWebview.setWebChromeClient(new WebChromeClient());
        channelDetailWebview.setWebChromeClient(new WebChromeClient());
        channelDetailWebview.setWebViewClient(new WebViewClient());
        Tools.showDialog(ChannelDetailActivity.this);
        // This client replaces the one set just above, so only its two overrides apply.
        channelDetailWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                channelDetailWebview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                Tools.dismissWaitDialog();
                if (NetUtil.isLogin()) {
                    if (url.contains("TopicDetail")) {
                        titleTv.setText("专题详情");
                    } else if (url.contains("CourseTopic") || url.contains("CourseChannel")) {
                        titleTv.setText("频道详情");
                    } else if (url.contains("CourseInfo")) {
                        titleTv.setText("课程详情");
                    }
                } else {
                    Intent mIntent = new Intent(ChannelDetailActivity.this, LoginFragment.class);
                    startActivity(mIntent);
                    MyApplication.getInstance().finishAllActivity();
                    MyApplication.getInstance().saveUser(null);
                    finish();
                }
            }
        });
        channelDetailWebview.loadUrl(loadUrl);
    }

    /**
     * Opens another screen with the "titleName" and "loadUrl" extras, the same keys this activity
     * reads in onCreate. It first steps the WebView back one page.
     */
    public void setPageTitle(String title, String loadUrl, Class<?> activity) {
        channelDetailWebview.goBack();
        Intent setIntent = new Intent(ChannelDetailActivity.this, activity);
        setIntent.putExtra("titleName", title);
        setIntent.putExtra("loadUrl", loadUrl);
        startActivity(setIntent);
    }

    @SuppressLint("NewApi")
    private void setSettings(WebSettings setting) {
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        setting.setSupportZoom(true);

        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && channelDetailWebview.canGoBack()) {
            channelDetailWebview.goBack();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void setStatusBar() {
        // Colors the status bar with title_bg at alpha 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    private void setRecycle() {
        // A staggered grid with one column lays the courses out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        // This activity answers both the list's pull-to-refresh and the RefreshLayout's retry
        // button; both reload through loadCourses.
        recyclerview.setLoadingListener(this);
        refeshLy.setRetryListener(this);
        // Pull-to-refresh, the tabs and a 更多 pick reach onRefresh. onLoadMore is not triggered
        // while loading more is off.
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setPullRefreshEnabled(true);
        // The adapter starts without data; loadCourses fills it.
        mResultAdapter = new SearchResultAdapter(this, null, channelType);
        recyclerview.setAdapter(mResultAdapter);
        mResultAdapter.setSearchClickListener(new SearchResultAdapter.SearchClickListener() {
            @Override
            public void onSearchItemClick(int position, CourseEntity entity) {
                // A type 0 course opens its topic page in ListChannelActivity. A type 1 course
                // opens its course info page in CourseDetailActivity. Any other type does nothing.
                // For example, type 1 with courseId 42 opens CourseDetailActivity with a loadUrl
                // ending "CourseInfo?id=42" and the title 课程详情.
                if (entity.getType() == 0) {
                    setPageTitle("专题详情", "https://web.example/static/index-m.html#/channel/TopicDetail?id=" + entity.getCourseId(), ListChannelActivity.class);
                } else if (entity.getType() == 1) {
                    setPageTitle("课程详情", "http://web.example/static/index-m.html#/channel/SubjectDetail/CourseInfo?id=" + entity.getCourseId(), CourseDetailActivity.class);
                }
            }
        });
        // This first request does nothing in page mode.
        loadCourses();
    }

    /**
     * Loads the channel's courses in the order of the picked tab, as SearchActivity loads its
     * results. A screen that shows a page has no list to load.
     */
    private void loadCourses() {
        if (loadUrl != null) {
            return;
        }
        // Both callbacks dismiss this dialog.
        Tools.showDialog(this);
        NetUtils.getInstance().search(type, price, searchText, page, pageSize, new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                // A response can arrive after onDestroy has unbound the views; recyclerview is
                // then null and the result is dropped.
                if (null == recyclerview) {
                    return;
                }
                // Stops the pull-to-refresh indicator the request may have started.
                recyclerview.refreshComplete();
                recyclerview.setVisibility(View.VISIBLE);
                refeshLy.hideAll();
                // The list holds CourseEntity objects because CourseEntity.class is passed as the
                // last argument of search.
                List<CourseEntity> courses = (List<CourseEntity>) model.getModelList();
                // Clearing before appending makes each load replace the list, so switching tabs or
                // channels never mixes results.
                mResultAdapter.clear();
                // A null or empty result hides the list and shows the RefreshLayout's empty view
                // instead.
                if (courses == null || courses.size() == 0) {
                    refeshLy.showEmptyView();
                    recyclerview.setVisibility(View.GONE);
                } else {
                    mResultAdapter.append(courses);
                }
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast(mssage);
                if (null == recyclerview) {
                    return;
                }
                // With no network the net-state view is shown, otherwise the failure view; either
                // can lead back here through onRetryClick.
                if (NetUtil.getNetWorkState(ChannelDetailActivity.this) == NetUtil.NETWORK_NONE) {
                    refeshLy.showNetStateView();
                } else {
                    refeshLy.showFailView();
                }
                recyclerview.setVisibility(View.GONE);
                // The indicator is stopped on failure too, so a failed pull does not leave it
                // spinning.
                recyclerview.refreshComplete();
            }
        }, CourseEntity.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the view fields are null, which the network callbacks check before touching
        // them.
        ButterKnife.unbind(this);
        // Dismissing here keeps the picker from outliving the activity.
        if (selectPopupWindow != null) {
            selectPopupWindow.dismiss();
        }
        // Resetting the saved index makes the next opening of this screen start with 全部 marked in
        // the picker.
        SPUtils.saveIntegerToSP("position",0);
    }

    @OnClick({R.id.new_layout, R.id.hot_order_layout, R.id.price_order_layout, R.id.channel_more_layout,R.id.back_img})
    public void onViewClicked(View view) {
        // Each of the three sort tabs highlights itself, greys the others, closes the picker, sets
        // type and price, and reloads.
        switch (view.getId()) {
            case R.id.new_layout:
                newTv.setTextColor(getResources().getColor(R.color.yellowgolden));
                newLineTv.setVisibility(View.VISIBLE);
                hotOrderTv.setTextColor(getResources().getColor(R.color.channel_title));
                hotOrderLineTv.setVisibility(View.GONE);
                priceOrderTv.setTextColor(getResources().getColor(R.color.channel_title));
                priceOrderLineTv.setVisibility(View.GONE);
                priceOrder = 0;
                priceImg.setBackgroundResource(R.mipmap.icon_price);
                // The popup is kept after it is dismissed, so this may dismiss an already closed
                // popup; PopupWindow.dismiss returns at once when the popup is not showing.
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                    isSelected = true;
                    moreImg.setBackgroundResource(R.drawable.channel_more_down);
                }
                type = "newest";
                price = "default";
                onRefresh();
                break;
            case R.id.hot_order_layout:
                newTv.setTextColor(getResources().getColor(R.color.channel_title));
                newLineTv.setVisibility(View.GONE);
                hotOrderTv.setTextColor(getResources().getColor(R.color.yellowgolden));
                hotOrderLineTv.setVisibility(View.VISIBLE);
                priceOrderTv.setTextColor(getResources().getColor(R.color.channel_title));
                priceOrderLineTv.setVisibility(View.GONE);
                priceOrder = 0;
                priceImg.setBackgroundResource(R.mipmap.icon_price);
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                    isSelected = true;
                    moreImg.setBackgroundResource(R.drawable.channel_more_down);
                }
                type = "hottest";
                price = "default";
                onRefresh();
                break;
            case R.id.price_order_layout:
                newTv.setTextColor(getResources().getColor(R.color.channel_title));
                newLineTv.setVisibility(View.GONE);
                hotOrderTv.setTextColor(getResources().getColor(R.color.channel_title));
                hotOrderLineTv.setVisibility(View.GONE);
                priceOrderTv.setTextColor(getResources().getColor(R.color.yellowgolden));
                priceOrderLineTv.setVisibility(View.VISIBLE);
                // 每次点击价格排序时在两种价格图标之间切换
                priceOrder++;
                if (priceOrder > 0) {
                    if (priceOrder % 2 == 1) {
                        priceImg.setBackgroundResource(R.mipmap.icon_price_low);
                        price = "low";
                    } else if (priceOrder % 2 == 0) {
                        priceImg.setBackgroundResource(R.mipmap.icon_price_high);
                        price = "high";
                    }
                } else {
                    priceImg.setBackgroundResource(R.mipmap.icon_price);
                }
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                    isSelected = true;
                    moreImg.setBackgroundResource(R.drawable.channel_more_down);
                }
                // Price sorting pairs with type "newest", as in SearchActivity.
                type = "newest";
                onRefresh();
                break;
            case R.id.channel_more_layout:
                // Opening sets isSelected to false through the flip below, so the next tap takes
                // the dismiss branch.
                if (isSelected) {
                    moreImg.setBackgroundResource(R.drawable.channel_more_up);
                    select();
                } else {
                    if (selectPopupWindow != null) {
                        selectPopupWindow.dismiss();
                        moreImg.setBackgroundResource(R.drawable.channel_more_down);
                    }
                }
                isSelected = !isSelected;
                break;
            case R.id.back_img:
                // Mirrors the back key: step back through page history first, and finish only when
                // there is none.
                if (channelDetailWebview.canGoBack()){
                    channelDetailWebview.goBack();
                }else finish();
                break;
        }
    }

    @Override
    public void onRetryClick() {
        loadCourses();
    }

    @Override
    public void onRefresh() {
        loadCourses();
    }

    @Override
    public void onLoadMore() {
    }


    /**
     * Builds a new popup and adapter each time the picker opens, filled with six fixed channel
     * names. Entry 0, 全部, stands for the whole channel.
     */
    private void select() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_channel_select, null);
        // The popup spans the screen height minus 140dp and is placed 140dp below the top, leaving
        // the area above it uncovered. For example, if getHeight gives 1920 and dip2px gives 420,
        // the popup is 1500 tall and starts at y 420.
        selectPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getHeight(this) - AppUtil.dip2px(this, 140f), true);
        // With no focus and no outside touch, taps outside the popup still reach the activity, so
        // the tabs and 更多 keep working while it is open.
        selectPopupWindow.setFocusable(false);
        selectPopupWindow.setOutsideTouchable(false);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectPopupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 0, AppUtil.dip2px(this, 140f));
        // Must run before channelRecycle and channelBg are used below, since it is what assigns
        // them.
        selectfindView(view);
        StaggeredGridLayoutManager channelLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        channelLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        channelRecycle.setLayoutManager(channelLayoutManager);
        mChannelAdapter = new ChannelDetailAdapter(this, null, 2);
        channelRecycle.setAdapter(mChannelAdapter);
        // The saved index must be 0 to 5, the indexes of the six-item list built below, or the get
        // at the end throws.
        final int pos = SPUtils.getIntegerSP("position",0);
        final List<SearchEntity> searchList = new ArrayList<>();

        SearchEntity search = new SearchEntity();
        search.setName("全部");
        searchList.add(search);

        SearchEntity search1 = new SearchEntity();
        search1.setName("沙宣基础");
        searchList.add(search1);

        SearchEntity search2 = new SearchEntity();
        search2.setName("沙宣剪发");
        searchList.add(search2);

        SearchEntity search3 = new SearchEntity();
        search3.setName("沙宣烫染发");
        searchList.add(search3);

        SearchEntity search4 = new SearchEntity();
        search4.setName("方圆三角的概念");
        searchList.add(search4);

        SearchEntity search5 = new SearchEntity();
        search5.setName("ABC概念理论");
        searchList.add(search5);
        searchList.get(pos).setSelect(true);
        mChannelAdapter.clear();
        mChannelAdapter.append(searchList);


        mChannelAdapter.setOnChannelSelectListener(new ChannelDetailAdapter.OnChannelSelectListener() {
            @Override
            public void onChannelSelect(int position, List<SearchEntity> mSearchList) {
                for (int i = 0; i< searchList.size(); i++){
                    mSearchList.get(i).setSelect(false);
                }
                mSearchList.get(position).setSelect(true);
                mChannelAdapter.notifyDataSetChanged();
                isSelected = true;
                selectPopupWindow.dismiss();
                moreImg.setBackgroundResource(R.drawable.channel_more_down);
                SPUtils.saveIntegerToSP("position",position);
                // 全部 lists the whole kind the channel belongs to.
                searchText = position == 0 ? channelName : mSearchList.get(position).getName();
                onRefresh();
            }
        });
        // Tapping the dim background closes the picker without changing the channel or reloading.
        channelBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = true;
                selectPopupWindow.dismiss();
                moreImg.setBackgroundResource(R.drawable.channel_more_down);
            }
        });
    }
    /**
     * Looks the picker's list and background up inside the inflated popup view, not the activity,
     * since they belong to pop_channel_select.
     */
    private void selectfindView(View view) {
        channelRecycle = (RecyclerView) view.findViewById(R.id.channel_select_recycle);
        channelBg = (FrameLayout) view.findViewById(R.id.channel_bg);
    }
}
