/*
 * Shows the user's profile screen: a header with avatar, name and text views, a two-column grid of
 * six fixed menu tiles, and a web view that loads the site's mine page, or a no-network panel in
 * its place. Inflation, binding and the first network check happen once, in initRootView; later
 * calls reuse the cached view. getNetState chooses between the panel and the web view, and runs
 * again from the refresh button and from each network change. Pages that finish loading are
 * matched by URL text and handed to native activities through setPageTitle. A list-selection popup
 * is built by select, which keeps the picked row under the "shoppos" preference.
 */
package com.quavorix.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavorix.R;
import com.quavorix.activity.AidlActivity;
import com.quavorix.activity.MessageActivity;
import com.quavorix.activity.SettingActivity;
import com.quavorix.activity.StudyActivity;
import com.quavorix.activity.StudyDetailActivity;
import com.quavorix.adapter.ChannelDetailAdapter;
import com.quavorix.adapter.MeAdapter;
import com.quavorix.entity.SearchEntity;
import com.quavorix.html.JavaScriptInterface;
import com.quavorix.utils.AppUtil;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.SPUtils;
import com.quavorix.utils.Tools;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseFragment;

import org.haitao.common.utils.ToastUtil;

public class MeFragment extends BaseFragment {

    @Bind(R.id.member_head_img)
    SimpleDraweeView memberHeadImg;
    @Bind(R.id.member_name)
    TextView memberName;
    @Bind(R.id.jingyanzhi_tv)
    TextView jingyanzhiTv;
    @Bind(R.id.memeber_kind)
    TextView memeberKind;
    @Bind(R.id.me_recycle)
    RecyclerView meRecycle;
    /**
     * Adapter for the menu grid; it is created in setViews, so setData must not run before
     * setViews.
     */
    private MeAdapter mMeAdapter;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.home_webview)
    WebView homeWebview;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.home_web_layout)
    LinearLayout homeWebLayout;
    @Bind(R.id.nonet_all_layout)
    LinearLayout nonetAllLayout;
    /**
     * Popup built by select; the three view fields below are looked up by selectfindView and stay
     * null until select has run.
     */
    private PopupWindow selectPopupWindow;
    private TextView shopAddTv;
    private RecyclerView channelRecycle;
    private FrameLayout channelBg;
    private ChannelDetailAdapter mChannelAdapter;
    /**
     * Reset to true on every path that dismisses the popup: a row pick, the add button and a
     * background tap.
     */
    private boolean isSelected = true;
    
    /**
     * Nothing is loaded here; the menu comes from setData and the page from getNetState.
     */
    @Override
    public void initData() {
    }

    @Override
    public View initTitleView() {
        // Returning null supplies no separate title view to the base class.
        return null;
    }

    @Override
    public View initRootView() {
        // A View may have only one parent, so a cached root still attached to an old container is
        // detached before being returned; adding it elsewhere while attached would throw
        // IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // First call only: binding must come before getNetState, because that method touches
            // homeWebLayout, nonetAllLayout and titleTv; the title bar and back icon are then
            // hidden on this screen.
            rootView = mInflater.inflate(R.layout.fragment_me, null);
            ButterKnife.bind(this, rootView);
            getNetState();
            titleTv.setVisibility(View.GONE);
            backImg.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base teardown, so any use of titleTv, homeWebview and
        // the rest before the next bind would hit null.
        ButterKnife.unbind(this);
    }

    @Override
    public void setViews() {
        titleTv.setText("我的");
        // Two columns stacked vertically; the six tiles fill three per column when their heights
        // match.
        StaggeredGridLayoutManager nearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        nearLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        meRecycle.setLayoutManager(nearLayoutManager);
        // Starts with no data and is filled by setData right after; the click handler only shows a
        // toast with the tapped position, 0 to 5.
        mMeAdapter = new MeAdapter(getActivity(), null);
        meRecycle.setAdapter(mMeAdapter);
        setData();
        mMeAdapter.setOnItemClickListener(new MeAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                ToastUtil.shortShowToast("点击了我的"+position);
            }
        });

    }

    /**
     * Builds the six menu tiles in fixed order, each an icon resource plus a label; a tile's index
     * here is the position the grid click listener receives. Clearing before appending keeps
     * repeat calls from doubling the list.
     */
    public void setData() {
        List<SearchEntity> meList = new ArrayList<>();
        SearchEntity meEntity = new SearchEntity();
        meEntity.setImgId(R.mipmap.icon_my_study);
        meEntity.setName("学习");
        meList.add(meEntity);
        SearchEntity meEntity1 = new SearchEntity();
        meEntity1.setImgId(R.mipmap.icon_my_work);
        meEntity1.setName("作业");
        meList.add(meEntity1);
        SearchEntity meEntity2 = new SearchEntity();
        meEntity2.setImgId(R.mipmap.icon_my_message);
        meEntity2.setName("消息");
        meList.add(meEntity2);
        SearchEntity meEntity3 = new SearchEntity();
        meEntity3.setImgId(R.mipmap.icon_my_collect);
        meEntity3.setName("收藏");
        meList.add(meEntity3);
        SearchEntity meEntity4 = new SearchEntity();
        meEntity4.setImgId(R.mipmap.icon_my_vip);
        meEntity4.setName("会员中心");
        meList.add(meEntity4);
        SearchEntity meEntity5 = new SearchEntity();
        meEntity5.setImgId(R.mipmap.icon_my_help);
        meEntity5.setName("帮助");
        meList.add(meEntity5);

        mMeAdapter.clear();
        mMeAdapter.append(meList);
    }


    @OnClick(R.id.refresh_tv)
    public void onViewClicked(View view) {
        // Only refresh_tv is wired to this handler, so the default branch is hit only if another
        // view is passed in; a tap re-runs the network check and may reload the page.
        switch (view.getId()) {
            case R.id.refresh_tv:
                getNetState();
                break;
            default:
                break;
        }
    }

    private void select() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_channel_select, null);
        // Height is AppUtil.getHeight less 90dp in pixels, and the popup is placed 90dp below the
        // top at the right edge, so its bottom lines up with that height. Example: with a height
        // of 1920 and 90dp converting to 270, the popup is 1650 tall and starts at y 270.
        selectPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getHeight(getActivity()) - AppUtil.dip2px(getActivity(), 90), true);
        selectPopupWindow.setFocusable(false);
        selectPopupWindow.setOutsideTouchable(false);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectPopupWindow.showAtLocation(rootView, Gravity.RIGHT | Gravity.TOP, 0, AppUtil.dip2px(getActivity(), 90));
        // Must run before the lines below, which read the shopAddTv, channelRecycle and channelBg
        // fields that this call fills.
        selectfindView(view);
        shopAddTv.setVisibility(View.VISIBLE);
        shopAddTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AidlActivity.class);
                startActivity(intent);
                isSelected = true;
                selectPopupWindow.dismiss();
            }
        });
        StaggeredGridLayoutManager channelLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        channelLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        channelRecycle.setLayoutManager(channelLayoutManager);
        mChannelAdapter = new ChannelDetailAdapter(getActivity(), null, 3);
        channelRecycle.setAdapter(mChannelAdapter);
        // Index saved by the last pick, 0 when none is saved; it must lie in 0 to 5 because the
        // list below holds six entries, or get(pos) throws.
        int pos = SPUtils.getIntegerSP("shoppos", 0);
        // Six fixed rows, the last three repeating the first three names.
        final List<SearchEntity> searchList = new ArrayList<>();
        SearchEntity search = new SearchEntity();
        search.setName("生态城创新发型店");
        searchList.add(search);
        SearchEntity search1 = new SearchEntity();
        search1.setName("滨海新区潮流发型店");
        searchList.add(search1);
        SearchEntity search2 = new SearchEntity();
        search2.setName("塘沽时尚韩式发型店");
        searchList.add(search2);
        SearchEntity search3 = new SearchEntity();
        search3.setName("生态城创新发型店");
        searchList.add(search3);
        SearchEntity search4 = new SearchEntity();
        search4.setName("滨海新区潮流发型店");
        searchList.add(search4);
        SearchEntity search5 = new SearchEntity();
        search5.setName("塘沽时尚韩式发型店");
        searchList.add(search5);
        searchList.get(pos).setSelect(true);
        mChannelAdapter.clear();
        mChannelAdapter.append(searchList);
        mChannelAdapter.setOnChannelSelectListener(new ChannelDetailAdapter.OnChannelSelectListener() {
            @Override
            public void onChannelSelect(int position, List<SearchEntity> mSearchList) {
                // The loop bound comes from searchList while it indexes mSearchList, so both lists
                // must have the same length; all flags are cleared before the picked row is set,
                // leaving one row selected, and saving the position makes the next select open
                // with that row marked.
                for (int i = 0; i < searchList.size(); i++) {
                    mSearchList.get(i).setSelect(false);
                }
                mSearchList.get(position).setSelect(true);
                mChannelAdapter.notifyDataSetChanged();
                isSelected = true;
                selectPopupWindow.dismiss();
                SPUtils.saveIntegerToSP("shoppos", position);
            }
        });
        // A tap on the background area closes the popup without changing the saved choice.
        channelBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelected = true;
                selectPopupWindow.dismiss();
            }
        });
    }

    private void selectfindView(View view) {
        channelRecycle = (RecyclerView) view.findViewById(R.id.channel_select_recycle);
        channelBg = (FrameLayout) view.findViewById(R.id.channel_bg);
        shopAddTv = (TextView) view.findViewById(R.id.shopadd_tv);
    }

    public void getNetState() {
        // No network hides the web content and shows the panel with the refresh button; otherwise
        // the web layout is shown and rebuilt by setWebView, so each call while online reloads the
        // page and shows the wait dialog again.
        if (NetUtil.getNetWorkState(getActivity()) == NetUtil.NETWORK_NONE) {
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

    @Override
    public void onNetChange(int netState) {
        super.onNetChange(netState);
        getNetState();
    }

    /**
     * Steps the web view back off the matched page, then opens the given activity with the title
     * and URL passed as the titleName and loadUrl extras.
     */
    public void setPageTitle(String title, String loadUrl, Class<?> activity) {
        homeWebview.goBack();
        Intent setIntent = new Intent(getActivity(), activity);
        setIntent.putExtra("titleName", title);
        setIntent.putExtra("loadUrl", loadUrl);
        startActivity(setIntent);
    }

    public void setWebView() {
        // Page scripts reach the JavaScriptInterface methods through the global name android;
        // JavaScript must be on for that bridge to be callable.
        homeWebview.getSettings().setJavaScriptEnabled(true);
        homeWebview.addJavascriptInterface(new JavaScriptInterface(getActivity()), "android");
        // This wait dialog is closed in onPageFinished, so it stays up until a page finishes
        // loading.
        Tools.showDialog(getActivity());
        homeWebview.setWebViewClient(new WebViewClient() {
            //设置在webView点击打开的本站链接在当前的webView打开，站外的才调用系统的浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the web view from loading the URL itself; Tools.followLink
                // decides how it is opened.
                Tools.followLink(homeWebview, url);
                return true;
            }

            // Pages recognised by their URL are handed over to native activities
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Tools.dismissWaitDialog();
                // Checks run in this order, the first case-sensitive substring match wins and the
                // rest are skipped. Example: a URL ending in #/mine/message contains none of the
                // earlier keys, so MessageActivity opens with the title 消息, while a URL holding
                // both sStudy and mRank goes to StudyActivity. The setting branch goes back and
                // starts SettingActivity directly, with no extras.
                if (url.contains("setting")) {
                    homeWebview.goBack();
                    Intent setIntent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(setIntent);
                } else if (url.contains("sStudy")) {
                    setPageTitle("学习包", url, StudyActivity.class);
                } else if (url.contains("pStudy")) {
                    setPageTitle("学习包详情", url, StudyDetailActivity.class);
                } else if (url.contains("mRank")) {
                    setPageTitle("学习排名", url, StudyDetailActivity.class);
                } else if (url.contains("operation")) {
                    setPageTitle("作业", url, StudyActivity.class);
                } else if (url.contains("mine/message")) {
                    setPageTitle("消息", url, MessageActivity.class);
                } else if (url.contains("mine/collect")) {
                    setPageTitle("收藏", url, StudyActivity.class);
                }
            }
        });
        homeWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                // An empty frame filling its parent is what the web view shows while a video
                // loads.
                FrameLayout frameLayout = new FrameLayout(getActivity());
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
        // The part after # selects the mine route of the single-page site; each setWebView call
        // reloads it from the start.
        homeWebview.loadUrl("https://www.app-host.example/" + "index.html#/mine");
    }

}
