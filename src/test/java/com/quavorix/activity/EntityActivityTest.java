/*
 * Drives EntityActivity and its three tab fragments, tagged home, channel and me, under
 * Robolectric. The static helpers reach the platform web view held inside each tab's X5 WebView
 * and act as the page through its shadow. They report a finished load, ask whether a link is
 * overridden and read the last loaded URL, then check which screen the app starts next.
 * MainActivityTest reuses assertKeepsOnlyItsSite, so these helpers are package-visible. Network
 * state comes from the shadowed ConnectivityManager, and taps idle the main looper so posted
 * clicks and fragment commits have run before anything is asserted.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;

import org.junit.Test;

/** J02-J04: the tab host EntityActivity and its tabs 首页, 频道, 我的. */
public class EntityActivityTest extends AppTest {
    /**
     * Routes are appended directly to this prefix, so PAGE + "TopicDetail?id=201" is both the URL
     * the page reports and the loadUrl the opened screen must carry.
     */
    private static final String PAGE = "http://www.webapp.example/index.html#/channel/";

    /** The platform web view inside the X5 stand-in with that id. */
    static android.webkit.WebView web(View root, int id) {
        // getView returns the platform android.webkit.WebView inside the X5 one; that inner view
        // is what shadowOf works on, so every other helper goes through here.
        return ((com.tencent.smtt.sdk.WebView) root.findViewById(id)).getView();
    }

    /** Plays the page's part: the page at url has finished loading. */
    static void pageFinished(View root, int id, String url) {
        // Calls the client the tab installed on the view directly, so the tab's onPageFinished
        // routing runs synchronously, with no real loading.
        shadowOf(web(root, id)).getWebViewClient().onPageFinished(web(root, id), url);
    }

    /**
     * Null while nothing has been loaded, which the home test relies on while the network is off.
     */
    static String loaded(View root, int id) {
        return shadowOf(web(root, id)).getLastLoadedUrl();
    }

    /** The page follows links: one off its site opens in the browser, one on it loads in the view. */
    static void assertKeepsOnlyItsSite(View root, int id) {
        android.webkit.WebView web = web(root, id);
        String page = loaded(root, id);
        // An off-site URL must go out as an ACTION_VIEW intent and leave the view's last loaded
        // URL unchanged.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW + " https://elsewhere.example/", browser.getAction() + " " + browser.getDataString());
        assertEquals(page, loaded(root, id));
        // A URL under the current page must instead load into the same view, so the last loaded
        // URL becomes page + "/next".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "/next");
        assertEquals(page + "/next", loaded(root, id));
    }

    static Intent opened(Class<?> cls) {
        // If nothing was started, the next line fails with a NullPointerException rather than an
        // assertion message.
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static void assertOpened(Class<?> cls, String title, String url) {
        // Routed screens get the page title in titleName and the full page URL in loadUrl.
        Intent next = opened(cls);
        assertEquals(title, next.getStringExtra("titleName"));
        assertEquals(url, next.getStringExtra("loadUrl"));
    }

    /** The page routing that the home and channel tabs share (J02, J03). */
    static void assertTabRoutes(View root) {
        // Each route pairs a path with the title the opened screen must show, and screens holds
        // the class at the same index. For example, index 0 means PAGE + "TopicDetail?id=201" must
        // open ListChannelActivity with that URL as loadUrl. CourseTopic and CourseChannel both
        // land on ChannelDetailActivity with the same title.
        String[][] routes = {{"TopicDetail?id=201", "专题详情"}, {"CourseTopic?id=202", "频道详情"},
                {"CourseChannel?id=1", "频道详情"}, {"SubjectDetail/CourseInfo?id=101", "课程详情"}};
        Class<?>[] screens = {ListChannelActivity.class, ChannelDetailActivity.class,
                ChannelDetailActivity.class, CourseDetailActivity.class};
        for (int i = 0; i < routes.length; i++) {
            // All tabs in this file are driven through R.id.home_webview, the id their web views
            // share.
            pageFinished(root, R.id.home_webview, PAGE + routes[i][0]);
            assertOpened(screens[i], routes[i][1], PAGE + routes[i][0]);
        }
        // The home page itself (https, not PAGE's http) shows search_head. An unmatched channel
        // path hides it and starts nothing, which the final null check proves.
        pageFinished(root, R.id.home_webview, "https://www.webapp.example/index.html#/home");
        assertEquals(View.VISIBLE, root.findViewById(R.id.search_head).getVisibility());
        pageFinished(root, R.id.home_webview, PAGE + "other");
        assertEquals(View.GONE, root.findViewById(R.id.search_head).getVisibility());
        assertEquals(null, nextStarted());
    }

    /** Taps a view and lets the main looper run (ButterKnife's clicks and fragment commits post). */
    static void tap(View v) {
        // performClick returns false when the view has no click listener, so a view that was never
        // bound fails here at once.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need not declare it; only the home test's back-press
            // timing sleeps.
            throw new RuntimeException(e);
        }
    }

    /** Sets the active network (null: none) and returns the one before. */
    private static NetworkInfo setNetwork(NetworkInfo info) {
        // Changes the shadowed ConnectivityManager reached through the application context.
        // Callers keep the returned value to restore it later, as the home test does before
        // tapping refresh.
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    private static View tab(EntityActivity host, String tag) {
        // Looks the fragment up by the tag the host added it under and asserts it is the visible
        // one, using the tag as the failure message. An unknown tag fails with a
        // NullPointerException.
        Fragment fragment = host.getFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, fragment.isVisible());
        return fragment.getView();
    }

    /** Whether the no-network panel shows within the tab's view. */
    private static boolean panelShown(View root) {
        // Walks from refresh_tv up to the tab's root and fails on the first ancestor that is not
        // VISIBLE. The root itself is never tested, so the check also works for hidden tabs, whose
        // root view the fragment manager sets GONE.
        for (View v = root.findViewById(R.id.refresh_tv); v != root; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static boolean back(EntityActivity host) {
        // Sends BACK straight to onKeyDown rather than through key dispatch; the result says
        // whether the host consumed it.
        return host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void homeTabShowsThePanelRetriesRoutesOpensTheButtonsAndLeavesOnTwoBacks() {
        // The app starts offline; the previous network is kept so it can be restored before
        // refresh.
        NetworkInfo online = setNetwork(null);
        EntityActivity host = start(EntityActivity.class, new Intent());
        View home = tab(host, "home");
        String shown = texts(home);
        // Title, no-network message and refresh button must appear in this order.
        assertTrue(shown, shown.contains("[首页][网络连接失败，请检查网络设置][刷新]"));
        assertEquals(null, loaded(home, R.id.home_webview));

        setNetwork(online);
        // With the network restored, refresh hides network_layout and loads the home URL.
        tap(home.findViewById(R.id.refresh_tv));
        assertEquals(View.GONE, home.findViewById(R.id.network_layout).getVisibility());
        assertEquals("https://www.webapp.example/index.html#/home", loaded(home, R.id.home_webview));
        assertKeepsOnlyItsSite(home, R.id.home_webview);
        assertTabRoutes(home);

        // buttons and screens pair by index; searchEv and input_layout both open SearchActivity.
        int[] buttons = {R.id.searchEv, R.id.input_layout, R.id.history_button, R.id.setting_btn,
                R.id.takephoto, R.id.compress, R.id.loadpage};
        Class<?>[] screens = {SearchActivity.class, SearchActivity.class, HistoryActivity.class,
                SettingActivity.class, CameraWebviewActivity.class, CompressVideoActivity.class, LoadPageActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(home.findViewById(buttons[i]));
            opened(screens[i]);
        }
        // The three pay buttons send orderType 1, 2 and 3 in that order, checked as i + 1.
        int[] pays = {R.id.pay_btn, R.id.pay_zhuanti_btn, R.id.pay_member_btn};
        for (int i = 0; i < pays.length; i++) {
            tap(home.findViewById(pays[i]));
            assertEquals(i + 1, opened(PayActivity.class).getIntExtra("orderType", 0));
        }
        // default_play and custom_play differ only in the path segment inside videourl.
        String[] plays = {"Match", "object"};
        for (int i = 0; i < 2; i++) {
            tap(home.findViewById(i == 0 ? R.id.default_play : R.id.custom_play));
            Intent play = opened(DefaultVideoActivity.class);
            assertEquals("http://192.168.1.26/" + plays[i] + "/index.html", play.getStringExtra("videourl"));
        }

        // BACK goes to the home tab: the first press warns, a second after 2 s warns again, the
        // next one within 2 s leaves.
        assertTrue(back(host));
        // The first press is consumed and shows the exit warning without finishing.
        assertEquals("再按一次后退键退出程序", lastToast());
        sleep(2100); // the home tab times the presses with the wall clock
        // More than 2 s after the last press, this one counts as a new first press and does not
        // finish.
        assertTrue(back(host));
        assertFalse(host.isFinishing());
        // Within 2 s of the previous press the host finishes.
        assertTrue(back(host));
        assertTrue(host.isFinishing());
    }

    @Test
    public void channelTabSwapsTheListsOpensAChannelAndRoutes() {
        EntityActivity host = start(EntityActivity.class, new Intent());
        // Switching tabs hides the home fragment rather than removing it, so its tag still
        // resolves.
        tap(host.findViewById(R.id.tab_channel));
        assertTrue(host.getFragmentManager().findFragmentByTag("home").isHidden());
        View channel = tab(host, "channel");
        // The channel tab loads a different host than PAGE; assertKeepsOnlyItsSite works from
        // whatever URL was loaded last.
        assertEquals("https://www.app-host.example/index.html#/channel", loaded(channel, R.id.home_webview));
        assertKeepsOnlyItsSite(channel, R.id.home_webview);
        ViewGroup kinds = channel.findViewById(R.id.allkind_recycle);

        // Selecting kind 1 names it in kind_img_tv, moves the kind_line marker from row 0 to row 1
        // and hides the topic list.
        tap(kinds.getChildAt(1).findViewById(R.id.allkind_layout));
        assertEquals("沙宣", ((android.widget.TextView) channel.findViewById(R.id.kind_img_tv)).getText().toString());
        assertEquals(View.VISIBLE, kinds.getChildAt(1).findViewById(R.id.kind_line).getVisibility());
        assertEquals(View.GONE, kinds.getChildAt(0).findViewById(R.id.kind_line).getVisibility());
        assertEquals(View.GONE, channel.findViewById(R.id.channel_detail_recycle).getVisibility());
        ViewGroup channels = channel.findViewById(R.id.channel_recycle);
        // A channel row opens ChannelDetailActivity with channelType 2, while the topic rows of
        // kind 0 below send channelType 1.
        tap(channels.getChildAt(1).findViewById(R.id.channel_detail_name));
        Intent next = opened(ChannelDetailActivity.class);
        assertEquals("沙宣", next.getStringExtra("channelname"));
        assertEquals("沙宣基础", next.getStringExtra("channeldetail"));
        assertEquals(2, next.getIntExtra("channelType", 0));

        // Returning to kind 0 brings the topic list back.
        tap(kinds.getChildAt(0).findViewById(R.id.allkind_layout));
        ViewGroup topics = channel.findViewById(R.id.channel_detail_recycle);
        assertEquals(View.VISIBLE, topics.getVisibility());
        tap(topics.getChildAt(0).findViewById(R.id.channel_layout));
        next = opened(ChannelDetailActivity.class);
        assertEquals("精彩专题", next.getStringExtra("channelname"));
        assertEquals("ABC概念理论", next.getStringExtra("channeldetail"));
        assertEquals(1, next.getIntExtra("channelType", 0));

        // The route check only reads the URL reported to onPageFinished, so PAGE paths work here
        // even though the tab loaded another host.
        assertTabRoutes(channel);
    }

    @Test
    public void meTabAnswersItsGridAndRoutesItsPages() {
        EntityActivity host = start(EntityActivity.class, new Intent());
        tap(host.findViewById(R.id.tab_me));
        View me = tab(host, "me");
        assertEquals("https://www.app-host.example/index.html#/mine", loaded(me, R.id.home_webview));
        assertKeepsOnlyItsSite(me, R.id.home_webview);
        // Six grid labels appear in this order, and item i answers with a toast ending in its
        // index, 0 to 5.
        assertTrue(texts(me).contains("[学习][作业][消息][收藏][会员中心][帮助]"));
        ViewGroup grid = me.findViewById(R.id.me_recycle);
        for (int i = 0; i < 6; i++) {
            tap(grid.getChildAt(i).findViewById(R.id.me_item_adapter));
            assertEquals("点击了我的" + i, lastToast());
        }

        String mine = "https://www.app-host.example/index.html#/mine/";
        // mine/setting opens SettingActivity; no title or URL extras are checked for it.
        pageFinished(me, R.id.home_webview, mine + "setting");
        opened(SettingActivity.class);
        // Paths pair with titles and screens by index. pStudy and mRank both open
        // StudyDetailActivity, and the message and collect paths repeat mine/ after the prefix,
        // giving mine + "mine/message".
        String[][] routes = {{"sStudy", "学习包"}, {"pStudy?id=1", "学习包详情"}, {"mRank", "学习排名"},
                {"operation", "作业"}, {"mine/message", "消息"}, {"mine/collect", "收藏"}};
        Class<?>[] screens = {StudyActivity.class, StudyDetailActivity.class, StudyDetailActivity.class,
                StudyActivity.class, MessageActivity.class, StudyActivity.class};
        for (int i = 0; i < routes.length; i++) {
            pageFinished(me, R.id.home_webview, mine + routes[i][0]);
            assertOpened(screens[i], routes[i][1], mine + routes[i][0]);
        }
        // The bare mine/ URL matches no route and starts nothing.
        pageFinished(me, R.id.home_webview, mine);
        assertEquals(null, nextStarted());
    }

    @Test
    public void hostHandsNetworkChangesToEveryTabAndBackToTheShownOne() {
        EntityActivity host = start(EntityActivity.class, new Intent());
        NetworkInfo online = setNetwork(null);
        // The CONNECTIVITY_ACTION broadcast plus a looper idle is what delivers the changed
        // network to the host.
        host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        String[] tags = {"home", "channel", "me"};
        // Hidden tabs are checked as well; panelShown ignores the root, so their hidden state does
        // not matter.
        for (String tag : tags) {
            View root = host.getFragmentManager().findFragmentByTag(tag).getView();
            assertTrue(tag, panelShown(root));
        }

        setNetwork(online);
        host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        for (String tag : tags) {
            View root = host.getFragmentManager().findFragmentByTag(tag).getView();
            assertFalse(tag, panelShown(root));
            // Back online, every tab shows its web layout again.
            assertEquals(tag, View.VISIBLE, root.findViewById(R.id.home_web_layout).getVisibility());
        }

        // On the channel tab BACK is not the home tab's: no warning, the host handles it.
        tap(host.findViewById(R.id.tab_channel));
        back(host);
        // No toast at all means the home tab's exit warning was not used.
        assertEquals(null, lastToast());
    }
}
