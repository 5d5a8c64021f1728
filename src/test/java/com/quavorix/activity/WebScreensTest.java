/*
 * Exercises the screens that show an H5 page under a title bar. It uses helpers from
 * EntityActivityTest to read what a web view loaded, fire a page-finished event and fetch the
 * intent a screen opened. page starts a screen with titleName and loadUrl extras and asserts both
 * the title and the loaded URL. Tests cover titles that follow the finished page, the channel
 * picker and course list, back-key handling, sending signed-out users to sign-in, and the summary
 * page's JavaScript bridges.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import static com.quavorix.activity.EntityActivityTest.assertKeepsOnlyItsSite;
import static com.quavorix.activity.EntityActivityTest.loaded;
import static com.quavorix.activity.EntityActivityTest.opened;
import static com.quavorix.activity.EntityActivityTest.pageFinished;
import static com.quavorix.activity.EntityActivityTest.tap;
import static com.quavorix.activity.EntityActivityTest.web;

import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.entity.User;
import com.quavorix.entity.WillPay;
import com.quavorix.fragment.LoginFragment;
import com.quavorix.http.OkHttpUtils;
import com.quavorix.html.JavaScriptInterface;
import com.quavorix.widget.SharePopWindow;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J14, J15, J21: the screens that show an H5 page under a title. */
public class WebScreensTest extends AppTest {
    /**
     * Base of every page URL. Tests append a route and query, e.g. PAGE + "TopicDetail?id=201".
     */
    private static final String PAGE = "http://mobile.example/static/index-m.html#/channel/";

    private static final int WEB = R.id.home_webview;
    /**
     * ChannelDetailActivity has its own web view id; every other screen here uses WEB.
     */
    private static final int CHANNEL_WEB = R.id.channel_detail_webview;

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static <T extends Activity> T page(Class<T> cls, String title, String url) {
        T a = start(cls, new Intent().putExtra("titleName", title).putExtra("loadUrl", url));
        assertEquals(title, title(a));
        // Picks the web view id by class so one helper serves both layouts.
        assertEquals(url, loaded(root(a), cls == ChannelDetailActivity.class ? CHANNEL_WEB : WEB));
        return a;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_tv)).getText().toString();
    }

    /** The page calls the named JS bridge's method. */
    private static void callBridge(Activity a, String name, String method) throws Exception {
        // Reads the bridge from the WEB view only, so this helper does not fit
        // ChannelDetailActivity.
        Object bridge = shadowOf(web(root(a), WEB)).getJavascriptInterface(name);
        // Looks up a declared method taking one String; setAccessible lets it call a method that
        // is not public.
        Method m = bridge.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        // Always passes PAGE + "x", which the showToast check later expects back as loadUrl.
        m.invoke(bridge, PAGE + "x");
    }

    @Test
    public void channelDetailShowsItsPageKeepsThePickAndOpensFromTheBridge() {
        signIn("13900009001");
        ChannelDetailActivity a = start(ChannelDetailActivity.class, new Intent()
                .putExtra("titleName", "频道详情").putExtra("loadUrl", PAGE + "CourseChannel?id=1")
                .putExtra("channelname", "沙宣"));
        assertEquals("频道详情", title(a));
        assertEquals(PAGE + "CourseChannel?id=1", loaded(root(a), CHANNEL_WEB));
        assertEquals("更多沙宣", ((TextView) a.findViewById(R.id.more_tv)).getText().toString());
        // When a course-info page finishes loading, the title changes from the extra's value to
        // the course title.
        pageFinished(root(a), CHANNEL_WEB, PAGE + "SubjectDetail/CourseInfo?id=101");
        assertEquals("课程详情", title(a));

        tap(a.findViewById(R.id.channel_more_layout));
        // The picker is a PopupWindow, not a Dialog, so it comes from the application shadow's
        // latest popup.
        PopupWindow picker = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        ViewGroup list = picker.getContentView().findViewById(R.id.channel_select_recycle);
        assertTrue(texts(list), texts(list).startsWith("[全部][沙宣基础][沙宣剪发]"));
        // Picking the third entry (index 2) closes the picker.
        list.getChildAt(2).findViewById(R.id.channel_more_tv).performClick();
        assertFalse(picker.isShowing());

        tap(a.findViewById(R.id.channel_more_layout));
        picker = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        list = picker.getContentView().findViewById(R.id.channel_select_recycle);
        int gold = a.getResources().getColor(R.color.yellowgolden);
        // On reopening, the picked entry is golden and the first entry is not, so the pick
        // survives closing.
        assertEquals(gold, ((TextView) list.getChildAt(2).findViewById(R.id.channel_more_tv)).getCurrentTextColor());
        assertFalse(gold == ((TextView) list.getChildAt(0).findViewById(R.id.channel_more_tv)).getCurrentTextColor());

        // showToast given a URL starts a ChannelDetailActivity that loads that URL.
        new JavaScriptInterface(a).showToast(PAGE + "CourseTopic?id=202");
        ChannelDetailActivity fromPage = start(ChannelDetailActivity.class, opened(ChannelDetailActivity.class));
        assertEquals(PAGE + "CourseTopic?id=202", loaded(root(fromPage), CHANNEL_WEB));
    }

    /** The channel screen as the channel tab opens it (no page). */
    private static ChannelDetailActivity channel(String kind, String name) {
        // Has no loadUrl, so the screen lists courses in its own RecyclerView instead of a page.
        return start(ChannelDetailActivity.class, new Intent()
                .putExtra("channelname", kind).putExtra("channeldetail", name).putExtra("channelType", 2));
    }

    /** The titles of the listed courses, in order. */
    private static String courses(ChannelDetailActivity a) {
        ViewGroup list = a.findViewById(R.id.recyclerview);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a main_title_tv add nothing, so only course rows count.
            View title = list.getChildAt(i).findViewById(R.id.main_title_tv);
            // Titles are joined in child order, which is the order on screen.
            b.append(title == null ? "" : texts(title));
        }
        return b.toString();
    }

    private static void waitForCourses(ChannelDetailActivity a, String shown) {
        waitFor(() -> courses(a).equals(shown));
    }

    @Test
    public void channelFromTheTabListsItsCoursesSortsAndPicks() {
        signIn("13900009005");
        ChannelDetailActivity a = channel("沙宣", "沙宣剪发");
        assertEquals("沙宣剪发", title(a));
        waitForCourses(a, "[沙宣剪发：BOB短发][沙宣剪发：层次长发]");
        tap(a.findViewById(R.id.price_order_layout));
        // Each tap on the price order flips the order, so two taps bring back the first order.
        waitForCourses(a, "[沙宣剪发：层次长发][沙宣剪发：BOB短发]");
        tap(a.findViewById(R.id.price_order_layout));
        waitForCourses(a, "[沙宣剪发：BOB短发][沙宣剪发：层次长发]");

        ViewGroup list = a.findViewById(R.id.recyclerview);
        // After the second toggle, the last row is the course with id 109, so its detail screen
        // gets that course's URL.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.search_layout).performClick();
        Intent course = opened(CourseDetailActivity.class);
        assertEquals("课程详情", course.getStringExtra("titleName"));
        assertTrue(course.getStringExtra("loadUrl").endsWith("CourseInfo?id=109"));

        tap(a.findViewById(R.id.channel_more_layout));
        PopupWindow picker = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        // findViewById on the list returns its first channel_more_tv, which is the 全部 entry.
        picker.getContentView().findViewById(R.id.channel_select_recycle).findViewById(R.id.channel_more_tv).performClick();
        // 全部 lists the whole kind, still by price from high
        waitFor(() -> courses(a).startsWith("[沙宣精彩专题][沙宣烫染发色彩][沙宣剪发：BOB短发]"));
    }

    @Test
    public void channelWithoutCoursesShowsEmptyAndAFailedLoadRetries() {
        // Keeps the first session's user. Signing in again gives a new token, and saving the old
        // user back makes the next request fail.
        User stale = signIn("13900009006");
        ChannelDetailActivity a = channel("沙宣", "没有这个频道");
        View refresh = a.findViewById(R.id.refesh_ly);
        waitFor(() -> texts(refresh).equals("[没有找到相关内容]"));

        User fresh = signIn("13900009006");
        MyApplication.getInstance().saveUser(stale);
        tap(a.findViewById(R.id.hot_order_layout));
        waitFor(() -> texts(refresh).contains("[加载失败]"));
        // OkHttpUtils.alreadyInHome is cleared and the fresh user is restored before the retry, so
        // the reload succeeds and shows the empty state again.
        OkHttpUtils.alreadyInHome = false;
        MyApplication.getInstance().saveUser(fresh);
        a.findViewById(R.id.exception_button).performClick();
        waitFor(() -> texts(refresh).equals("[没有找到相关内容]"));
    }

    @Test
    public void topicCourseAndStudyPagesShowTheirTitleAndPage() {
        signIn("13900009002");
        ListChannelActivity list = page(ListChannelActivity.class, "专题详情", PAGE + "TopicDetail?id=201");
        assertKeepsOnlyItsSite(root(list), WEB);
        pageFinished(root(list), WEB, PAGE + "SubjectDetail/CourseInfo?id=104");
        assertEquals("课程详情", title(list));
        // The buy button uses the id cancle. It shows only on course-info pages and is GONE on a
        // topic page.
        TextView buy = list.findViewById(R.id.cancle);
        assertEquals("[购买]", texts(buy));
        tap(buy);
        Intent pay = opened(PayActivity.class);
        // Buying a course opens PayActivity with orderType 1 and a WillPay of type 1.
        assertEquals(1, pay.getIntExtra("orderType", 0));
        assertEquals(1, ((WillPay) pay.getBundleExtra("payModel").getSerializable("willPay")).getType());
        pageFinished(root(list), WEB, PAGE + "TopicDetail?id=202");
        assertEquals("专题详情", title(list));
        assertEquals(View.GONE, buy.getVisibility());

        page(CourseDetailActivity.class, "课程详情", PAGE + "CourseInfo?id=101");

        StudyActivity study = page(StudyActivity.class, "学习包", PAGE + "sStudy");
        // Finished study URLs do not change this screen; pStudy and mRank each open a
        // StudyDetailActivity with their own title, and mRank also passes its URL.
        pageFinished(root(study), WEB, PAGE + "pStudy?id=1");
        assertEquals("学习包详情", opened(StudyDetailActivity.class).getStringExtra("titleName"));
        pageFinished(root(study), WEB, PAGE + "mRank");
        Intent rank = opened(StudyDetailActivity.class);
        assertEquals("学习排名", rank.getStringExtra("titleName"));
        assertEquals(PAGE + "mRank", rank.getStringExtra("loadUrl"));

        page(StudyDetailActivity.class, "学习排名", PAGE + "mRank");
        WatchActivity watch = page(WatchActivity.class, "观看", PAGE + "watch");
        // The watch page finishing its own URL neither closes the screen nor opens another.
        pageFinished(root(watch), WEB, PAGE + "watch");
        assertFalse(watch.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void onlyTheBackKeyStepsThePageBack() {
        signIn("13900009007");
        Activity[] screens = {page(ListChannelActivity.class, "专题详情", PAGE + "TopicDetail?id=201"),
                page(ChannelDetailActivity.class, "频道详情", PAGE + "CourseChannel?id=1")};
        for (Activity a : screens) {
            android.webkit.WebView web = web(root(a), a instanceof ListChannelActivity ? WEB : CHANNEL_WEB);
            // Two history entries make goBack possible on each screen.
            shadowOf(web).pushEntryToHistory(PAGE + "a");
            shadowOf(web).pushEntryToHistory(PAGE + "b");
            int[] keys = {KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_BACK};
            for (int i = 0; i < keys.length; i++) {
                a.onKeyDown(keys[i], new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
                // The index is the expected count: volume down (i = 0) leaves 0 goBack calls and
                // back (i = 1) makes 1.
                assertEquals(i, shadowOf(web).getGoBackInvocations());
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signedOutEachPageSendsTheUserToSignIn() {
        User user = signIn("13900009003");
        Class<?>[] screens = {ChannelDetailActivity.class, ListChannelActivity.class, CourseDetailActivity.class,
                StudyActivity.class, StudyDetailActivity.class, WatchActivity.class};
        for (Class<?> cls : screens) {
            // The user is set directly at each turn, so every screen starts signed in even though
            // the last turn cleared it.
            MyApplication.getInstance().user = user;
            Activity a = page((Class<? extends Activity>) cls, "页", PAGE + "TopicDetail?id=201");
            MyApplication.getInstance().user = null;
            int id = cls == ChannelDetailActivity.class ? CHANNEL_WEB : WEB;
            // A page finishing while signed out sends the user to LoginFragment and finishes the
            // screen.
            pageFinished(root(a), id, PAGE + "pStudy?id=1");
            assertEquals(cls.getName(), LoginFragment.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(cls.getName(), a.isFinishing());
            // Exactly one screen was started, so the next loop turn starts with no leftover
            // intent.
            assertNull(nextStarted());
        }
    }

    @Test
    public void summryLoadsTheSiteWithTheUserAndAnswersItsBridge() throws Exception {
        User user = signIn("13900009004");
        SummryActivity a = start(SummryActivity.class, new Intent());
        // The summary screen builds its URL from the signed-in user's id and token as query
        // parameters.
        assertEquals("https://h5.example/static/index.html#/?userId=" + user.getId() + "&token=" + user.getToken(),
                loaded(root(a), WEB));
        assertKeepsOnlyItsSite(root(a), WEB);

        // Each bridge call opens its own screen, and share shows a dialog. The android bridge's
        // showToast opens channel detail with the passed URL.
        callBridge(a, "bridge", "browse");
        opened(HistoryActivity.class);
        callBridge(a, "bridge", "comment");
        opened(AskActivity.class);
        callBridge(a, "bridge", "pay");
        opened(PayActivity.class);
        callBridge(a, "bridge", "share");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        callBridge(a, "android", "showToast");
        assertEquals(PAGE + "x", opened(ChannelDetailActivity.class).getStringExtra("loadUrl"));

        // Routes decide the head: a topic page sets its title and shows the head, while the home
        // route hides it.
        pageFinished(root(a), WEB, PAGE + "TopicDetail?id=201");
        assertEquals("专题详情", title(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_head).getVisibility());
        pageFinished(root(a), WEB, "https://h5.example/static/index.html#/home");
        assertEquals(View.GONE, a.findViewById(R.id.home_head).getVisibility());
        // The setting and message routes open native screens instead of staying on the page.
        pageFinished(root(a), WEB, "https://h5.example/static/index.html#/mine/setting");
        opened(SettingActivity.class);
        pageFinished(root(a), WEB, "https://h5.example/static/index.html#/mine/message");
        opened(MessageActivity.class);
        pageFinished(root(a), WEB, "https://h5.example/static/index.html#/member/nonmember");
        assertEquals("会员中心", title(a));
        // The member route only changes the title and starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void aShareSheetOpensAgainAfterItWasClosed() {
        // The share sheet is shown, dismissed and shown again, and the second show must be
        // visible.
        SharePopWindow sheet = new SharePopWindow(start(Activity.class, null), "内容", "标题", PAGE, null);
        sheet.show();
        sheet.dismiss();
        sheet.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
