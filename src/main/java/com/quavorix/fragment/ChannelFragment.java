/*
 * Shows a channel screen that loads a web page in an X5 WebView or, with no connection, a fallback
 * layout, next to three RecyclerViews filled from hardcoded SearchEntity lists. initRootView
 * inflates, binds and caches the layout once and runs getNetState. getNetState picks the visible
 * layout and, on a connection, configures and loads the WebView; the refresh click and onNetChange
 * rerun that check. setViews attaches the adapters: picking a kind switches which channel list and
 * banner are shown, and picking a channel opens ChannelDetailActivity. onPageFinished sorts each
 * loaded URL into showing the search header, hiding it, or handing the URL to a detail activity.
 */
package com.quavorix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavorix.R;
import com.quavorix.activity.ChannelDetailActivity;
import com.quavorix.activity.CourseDetailActivity;
import com.quavorix.activity.HistoryActivity;
import com.quavorix.activity.ListChannelActivity;
import com.quavorix.activity.SearchActivity;
import com.quavorix.adapter.AllKindAdapter;
import com.quavorix.adapter.ChannelDetailAdapter;
import com.quavorix.entity.SearchEntity;
import com.quavorix.html.JavaScriptInterface;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.Tools;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseFragment;

public class ChannelFragment extends BaseFragment {

    /**
     * Filled by the generated ChannelFragment$$ViewBinder when ButterKnife.bind runs and set back
     * to null by ButterKnife.unbind, so these are usable only while the view is bound.
     */
    @Bind(R.id.allkind_recycle)
    RecyclerView allkindRecycle;
    @Bind(R.id.channel_detail_recycle)
    RecyclerView channelDetailRecycle;
    @Bind(R.id.channel_recycle)
    RecyclerView channelRecycle;
    @Bind(R.id.kind_img_tv)
    TextView kindImgTv;
    @Bind(R.id.kind_img_layout)
    RelativeLayout kindImgLayout;
    @Bind(R.id.home_webview)
    WebView homeWebview;
    @Bind(R.id.history_button)
    ImageView historyButton;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.home_web_layout)
    LinearLayout homeWebLayout;
    @Bind(R.id.search_head)
    RelativeLayout searchHead;
    @Bind(R.id.nonet_all_layout)
    LinearLayout nonetAllLayout;
    private AllKindAdapter mAllKindAdapter;
    /**
     * setChannelDatas refills both channel adapters together. This one drives the single-column
     * list and mChannelAdapter the two-column one; only one of the two lists is visible after a
     * kind is picked.
     */
    private ChannelDetailAdapter mChannelDetailAdapter;
    private ChannelDetailAdapter mChannelAdapter;

    @Override
    public View initTitleView() {
        return null;
    }


    @Override
    public View initRootView() {
        // rootView is kept across view recreation. If it is still attached to the old container it
        // has to be detached first, since Android throws IllegalStateException when a view that
        // already has a parent is added to another.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflation, binding and the first network check happen only on the first call; a
            // reused view keeps its bound fields and current web page and is not rechecked here.
            rootView = mInflater.inflate(R.layout.fragment_channel, null);
            ButterKnife.bind(this, rootView);
            getNetState();

        }
        return rootView;
    }

    @Override
    public void setViews() {
        // One span with vertical orientation gives a plain single-column list; the setOrientation
        // call that follows repeats the constructor's value.
        StaggeredGridLayoutManager kindAllLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        kindAllLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        allkindRecycle.setLayoutManager(kindAllLayoutManager);
        mAllKindAdapter = new AllKindAdapter(getActivity(), null);
        allkindRecycle.setAdapter(mAllKindAdapter);


        StaggeredGridLayoutManager channelDetailLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        channelDetailLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        channelDetailRecycle.setLayoutManager(channelDetailLayoutManager);
        // Adapters start with no data and are filled by setDatas and setChannelDatas below; the
        // third argument is 0 here and 1 for the two-column list.
        mChannelDetailAdapter = new ChannelDetailAdapter(getActivity(), null, 0);
        channelDetailRecycle.setAdapter(mChannelDetailAdapter);


        // Two spans lay the channel entries out in a two-column grid.
        StaggeredGridLayoutManager channelLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        channelLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        channelRecycle.setLayoutManager(channelLayoutManager);
        mChannelAdapter = new ChannelDetailAdapter(getActivity(), null, 1);
        channelRecycle.setAdapter(mChannelAdapter);

        setDatas();
        setChannelDatas();

        mAllKindAdapter.setOnKindSelectListener(new AllKindAdapter.OnKindSelectListener() {
            @Override
            public void onKindSelect(int position, List<SearchEntity> mSearchList) {
                // Clearing every flag before setting the tapped one keeps exactly one kind
                // selected. Only index 0 shows the single-column list and the first banner. Any
                // other index, e.g. position 2, shows the two-column list and the second banner.
                for (int i = 0; i < mSearchList.size(); i++) {
                    mSearchList.get(i).setSelect(false);
                }
                mSearchList.get(position).setSelect(true);
                mAllKindAdapter.notifyDataSetChanged();

                if (position > 0) {
                    channelDetailRecycle.setVisibility(View.GONE);
                    channelRecycle.setVisibility(View.VISIBLE);
                    kindImgLayout.setBackgroundResource(R.mipmap.pic_channel_2);
                    kindImgTv.setText("沙宣");
                } else {
                    channelDetailRecycle.setVisibility(View.VISIBLE);
                    channelRecycle.setVisibility(View.GONE);
                    kindImgLayout.setBackgroundResource(R.mipmap.pic_channel_1);
                    kindImgTv.setText("精彩专题");
                }

                // Rebuilding the channel lists on every kind change puts the selection back on the
                // first channel entry in both adapters.
                setChannelDatas();
            }
        });

        mChannelDetailAdapter.setOnChannelSelectListener(new ChannelDetailAdapter.OnChannelSelectListener() {
            @Override
            public void onChannelSelect(int position, List<SearchEntity> mSearchList) {
                // channelname is taken from the banner text, so it reflects the last kind picked.
                // channelType 1 marks a tap in the single-column list, while the two-column list
                // sends 2.
                Intent channelDetail = new Intent(getActivity(), ChannelDetailActivity.class);
                channelDetail.putExtra("channelname", kindImgTv.getText().toString().trim());
                channelDetail.putExtra("channeldetail", mSearchList.get(position).getName());
                channelDetail.putExtra("channelType", 1);
                startActivity(channelDetail);
            }
        });


        mChannelAdapter.setOnChannelSelectListener(new ChannelDetailAdapter.OnChannelSelectListener() {
            @Override
            public void onChannelSelect(int position, List<SearchEntity> mSearchList) {
                Intent channelDetail = new Intent(getActivity(), ChannelDetailActivity.class);
                channelDetail.putExtra("channelname", kindImgTv.getText().toString().trim());
                channelDetail.putExtra("channeldetail", mSearchList.get(position).getName());
                channelDetail.putExtra("channelType", 2);
                startActivity(channelDetail);
            }
        });
    }

    /**
     * Builds four channel entries with the first one preselected. Each adapter is cleared before
     * appending, so the repeated calls from onKindSelect replace the list rather than growing it.
     * Both appends are passed the same list object.
     */
    private void setChannelDatas() {
        List<SearchEntity> searchList = new ArrayList<SearchEntity>();

        SearchEntity search = new SearchEntity();
        search.setName("ABC概念理论");
        search.setSelect(true);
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

        mChannelDetailAdapter.clear();
        mChannelDetailAdapter.append(searchList);

        mChannelAdapter.clear();
        mChannelAdapter.append(searchList);
    }

    /**
     * Builds seventeen kind entries with the first preselected, and every entry from index 3 on
     * shares one name. Unlike setChannelDatas this appends without clearing, so a second call
     * would add seventeen more rows instead of replacing them.
     */
    private void setDatas() {
        List<SearchEntity> searchList = new ArrayList<SearchEntity>();
        SearchEntity search = new SearchEntity();
        search.setName("专题");
        search.setSelect(true);
        searchList.add(search);

        SearchEntity search1 = new SearchEntity();
        search1.setName("沙宣");
        searchList.add(search1);

        SearchEntity search2 = new SearchEntity();
        search2.setName("日式");
        searchList.add(search2);

        SearchEntity search3 = new SearchEntity();
        search3.setName("染发");
        searchList.add(search3);

        SearchEntity search31 = new SearchEntity();
        search31.setName("染发");
        searchList.add(search31);

        SearchEntity search32 = new SearchEntity();
        search32.setName("染发");
        searchList.add(search32);

        SearchEntity search33 = new SearchEntity();
        search33.setName("染发");
        searchList.add(search33);

        SearchEntity search34 = new SearchEntity();
        search34.setName("染发");
        searchList.add(search34);

        SearchEntity search35 = new SearchEntity();
        search35.setName("染发");
        searchList.add(search35);

        SearchEntity search36 = new SearchEntity();
        search36.setName("染发");
        searchList.add(search36);

        SearchEntity search37 = new SearchEntity();
        search37.setName("染发");
        searchList.add(search37);

        SearchEntity search38 = new SearchEntity();
        search38.setName("染发");
        searchList.add(search38);

        SearchEntity search39 = new SearchEntity();
        search39.setName("染发");
        searchList.add(search39);

        SearchEntity search30 = new SearchEntity();
        search30.setName("染发");
        searchList.add(search30);

        SearchEntity search311 = new SearchEntity();
        search311.setName("染发");
        searchList.add(search311);

        SearchEntity search312 = new SearchEntity();
        search312.setName("染发");
        searchList.add(search312);

        SearchEntity search313 = new SearchEntity();
        search313.setName("染发");
        searchList.add(search313);

        mAllKindAdapter.append(searchList);
    }

    @Override
    public void initData() {

    }

    /**
     * Clears the bound view fields; onCreateView binds them again the next time the view is
     * created, so nothing may touch these fields in between.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Binds the fields to the view returned by the base class before handing it back to the
     * framework.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * searchEv and input_layout both open SearchActivity. refresh_tv only reruns the network
     * check, which reloads the page once a connection is back.
     */
    @OnClick({R.id.refresh_tv, R.id.searchEv, R.id.input_layout, R.id.history_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_tv:
                getNetState();
                break;
            case R.id.searchEv:
                Intent searchEvIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchEvIntent);
                break;
            case R.id.input_layout:
                Intent search = new Intent(getActivity(), SearchActivity.class);
                startActivity(search);
                break;
            case R.id.history_button:
                Intent history = new Intent(getActivity(), HistoryActivity.class);
                startActivity(history);
                break;
        }
    }

    /**
     * NetUtil.NETWORK_NONE selects the offline layout and resets the title. Any other state shows
     * the web layout and calls setWebView, which reconfigures the WebView, shows the wait dialog
     * and reloads the start page. As a result, every call made with a connection restarts the
     * page.
     */
    public void getNetState() {
        int state = NetUtil.getNetWorkState(getActivity());

        if (state == NetUtil.NETWORK_NONE) {
            homeWebLayout.setVisibility(View.GONE);
            nonetAllLayout.setVisibility(View.VISIBLE);
            titleTv.setText("频道");
        } else {
            homeWebLayout.setVisibility(View.VISIBLE);
            nonetAllLayout.setVisibility(View.GONE);
            setWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each change reported by the base fragment reruns the check. Regaining a connection reloads
     * the page, and losing it swaps in the offline layout.
     */
    @Override
    public void onNetChange(int netState) {
        super.onNetChange(netState);
        getNetState();

    }

    /**
     * goBack runs first so the embedded page returns from the detail URL it just reached, while
     * the new activity shows that URL under the given title; the search header is then hidden.
     */
    public void setPageTitle(String title, String loadUrl, Class<?> activity) {
        homeWebview.goBack();
        Intent setIntent = new Intent(getActivity(), activity);
        setIntent.putExtra("titleName", title);
        setIntent.putExtra("loadUrl", loadUrl);
        startActivity(setIntent);
        searchHead.setVisibility(View.GONE);
    }

    public void setWebView() {
        WebSettings webSettings = homeWebview.getSettings();
        // JavaScript is enabled and a JavaScriptInterface is exposed to page scripts under the
        // name android; the wait dialog shown here is dismissed in onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        homeWebview.addJavascriptInterface(new JavaScriptInterface(getActivity()), "android");
        Tools.showDialog(getActivity());
        homeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the WebView from navigating on its own; every link goes
                // through Tools.followLink instead.
                Tools.followLink(homeWebview, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Tools.dismissWaitDialog();
                // The suffix checks run first: a URL ending in home or channel, such as the start
                // page, shows the search header and opens nothing. Otherwise the first matching
                // keyword wins. For example, a URL containing CourseInfo but none of TopicDetail,
                // CourseTopic or CourseChannel opens CourseDetailActivity, and a URL matching none
                // of them hides the header.
                if ((url.substring(url.length() - 4, url.length()).equals("home")) || (url.substring(url.length() - 7, url.length()).equals("channel"))) {
                    searchHead.setVisibility(View.VISIBLE);
                } else if (url.contains("TopicDetail")){
                    setPageTitle("专题详情",url, ListChannelActivity.class);
                }else if (url.contains("CourseTopic") || url.contains("CourseChannel")){
                    setPageTitle("频道详情",url, ChannelDetailActivity.class);
                }else if (url.contains("CourseInfo")){
                    setPageTitle("课程详情", url, CourseDetailActivity.class);
                } else {
                    searchHead.setVisibility(View.GONE);
                }
            }
        });
        homeWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // Supplies an empty full-size FrameLayout as the view shown while a video is
                // loading.
                FrameLayout frameLayout = new FrameLayout(getActivity());
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            // Both custom-view callbacks only defer to the base WebChromeClient.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }
        });
        // The start page's route ends in channel, so onPageFinished shows the search header for
        // it.
        homeWebview.loadUrl("https://www.app-host.example/index.html#/channel");
    }
}
