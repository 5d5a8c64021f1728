/*
 * Drives MainActivity, the screen hosting the H5 site in an X5 web view, against the stub server.
 * open builds the activity, idles the looper and seeds the shadow's history with the first URL.
 * page then plays a link from the site: override check, history entry and onPageFinished, which
 * drives titles, dialogs and routing. The page's JavaScript calls are made by invoking the
 * registered android bridge directly. Video tests advance the main looper's clock in whole
 * seconds, and settle waits for OkHttp's dispatcher to drain. Every test releases videos and tears
 * the controller down afterwards.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.jzvd.JZSPUtils;
import cn.jzvd.JZVideoPlayer;

import com.quavorix.AppTest;
import com.quavorix.CustomView.MyJZVideoPlayerStandard;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.entity.User;
import com.quavorix.fragment.LoginFragment;
import com.quavorix.http.OkHttpUtils;
import com.quavorix.wxapi.WXPayEntryActivity;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

public class MainActivityTest extends AppTest {
    /**
     * Page paths are appended after the hash, as in SITE + "mine/collect".
     */
    private static final String SITE = "https://h5.example/static/az/indexmb.html#/";
    /**
     * Set by open and cleared by close; web is the platform view inside the X5 one, which the
     * shadow calls need.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private android.webkit.WebView web;

    @Before
    public void freshPlayerState() throws Exception {
        // Resets the player library's static sp field to null so state cached there by an earlier
        // test is not reused.
        Field sp = JZSPUtils.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
        // ShadowMediaPlayer needs media info for each data source it prepares; both course videos
        // get a 2400000 ms length and no preparation delay.
        for (String n : new String[] {"101", "104"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/video/" + n + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(2400000, 0));
        }
    }

    @After
    public void close() {
        JZVideoPlayer.releaseAllVideos();
        if (controller != null) {
            // Takes the activity through its whole lifecycle; nulling controller makes a second
            // close, such as the @After one after a mid-test close, do nothing.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void siteOpensWithTheUserOffersTheUpdateTitlesAndSharesPages() {
        User user = signIn("13900007001");
        open();
        // Signed in, the site is loaded with the user's id and token as query parameters.
        assertEquals(SITE + "?userId=" + user.getId() + "&token=" + user.getToken(), shadowOf(web).getLastLoadedUrl());
        waitFor(() -> updatePrompt() != null);
        assertEquals("发现新版本 1.1.0", updatePrompt());
        // Accepting the update starts an ACTION_VIEW for the APK URL.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://media.example/app/quavorix-1.1.0.apk", download.getDataString());

        // A topic page sets the title and turns the cancle button into a share button.
        page("TopicDetail?id=201");
        assertEquals("专题详情", title());
        TextView share = main.findViewById(R.id.cancle);
        assertEquals("分享", share.getText());
        share.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Choosing WeChat in the share sheet closes it.
        sheet.findViewById(R.id.shareWechat).performClick();
        assertFalse(sheet.isShowing());

        // The page's azShare call shows a tip dialog that its know button closes; aztzUrl shows it
        // again, and moving to another page dismisses it.
        bridge().azShare(SITE + "TopicDetail?id=201", "美甲全能专题", "", 1);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.share_img_know).performClick();
        assertFalse(tip.isShowing());
        bridge().aztzUrl(SITE + "discover/results");
        tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.findViewById(R.id.share_img_know) != null && tip.isShowing());
        page("mine/message");
        assertEquals("消息", title());
        assertFalse(tip.isShowing());

        // mine/setting leaves the site for SettingActivity.
        page("mine/setting");
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLinkOffTheSiteOpensTheBrowserAndComingBackKeepsThePage() {
        signIn("13900007009");
        open();
        EntityActivityTest.assertKeepsOnlyItsSite(main.getWindow().getDecorView(), R.id.home_webview);
        page("mine/collect");
        // Pausing and resuming must not reload the start page; the view stays on the last page.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SITE + "mine/collect", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void signedOutThePageSendsToLoginAndACurrentAppIsNotPrompted() throws Exception {
        // Raises the installed versionCode so the app counts as current and no update prompt
        // appears.
        shadowOf(MyApplication.getInstance().getPackageManager())
                .getInternalMutablePackageInfo("com.quavorix").versionCode = 2;
        MyApplication.getInstance().saveUser(null);
        open();
        String url = shadowOf(web).getLastLoadedUrl();
        // Signed out, the site URL ends in a bare query mark with no user parameters.
        assertEquals("https://h5.example/static/az/indexmb.html?", url);
        // The update check stores its result under KEY_APP_UPDATE; the missing prompt only counts
        // once that result exists.
        waitFor(() -> MyApplication.getInstance().tempMap.containsKey("KEY_APP_UPDATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updatePrompt());

        // Finishing the bare start page sends the user to LoginFragment and finishes MainActivity.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(LoginFragment.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void unboughtCourseStopsAtTheEndOfItsTrialAndThePayButtonPays() {
        String phone = "13900007002";
        signIn(phone);
        open();
        page("SubjectDetail/CourseInfo?id=104");
        assertEquals("课程详情", title());
        MyJZVideoPlayerStandard player = play();
        // After 170 s the video is still playing. Between 170 and 180 s the trial ends, the pay
        // dialog shows and the player is back at 0.
        idle(170);
        assertTrue(player.getCurrentPositionWhenPlaying() >= 170000);
        assertFalse(payShown());
        idle(10);
        assertTrue(payShown());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("试看已结束"));
        assertEquals(0, player.getCurrentPositionWhenPlaying());

        // Paying records a pay2 order for course 104 and starts WXPayEntryActivity with
        // wxapi_errcode -2.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_pop_btn).performClick();
        Intent wx = waitForStart();
        assertEquals(Arrays.asList("pay2:104"), orders(phone));
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals(-2, wx.getIntExtra("wxapi_errcode", 0));
        // Running that result activity closes the pay dialog.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        assertFalse(payShown());
    }

    @Test
    public void aCourseWithoutTrialStopsAtOnceAndABoughtOnePlaysOn() {
        signIn("13900007003");
        open();
        page("SubjectDetail/CourseInfo?id=103");
        // Course 103 has no trial, so the pay dialog shows as soon as the page is set up.
        waitFor(this::payShown);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_pop_cancle).performClick();
        assertFalse(payShown());
        // The bridge's showToast for the same unbought course brings the dialog back.
        bridge().showToast("103", "睫毛嫁接全流程");
        waitFor(this::payShown);
        // Closed mid-test so the same test can reopen the screen as a user for whom course 101
        // plays on.
        close();

        signIn("13800138000");
        open();
        page("SubjectDetail/CourseInfo?id=101");
        MyJZVideoPlayerStandard player = play();
        idle(90);
        assertTrue(player.getCurrentPositionWhenPlaying() >= 90000);
    }

    @Test
    public void leavingRecordsTheWatchAndSwitchingTheVideoRecordsItsPlayTime() {
        String phone = "13900007004";
        signIn(phone);
        open();
        page("SubjectDetail/CourseInfo?id=104");
        play();
        idle(5);
        // Leaving the course page records it as watched on the server and returns the view to the
        // start page.
        main.findViewById(R.id.back_Layout).performClick();
        settle();
        assertEquals(Arrays.asList("104"), server.user(phone).watched);
        assertTrue(web.getUrl().startsWith(SITE + "?userId="));

        page("SubjectDetail/CourseInfo?id=104");
        play();
        idle(30);
        // Switching videos through showToast first hands the page the seconds played so far, here
        // addPlayRecord('30').
        bridge().showToast("101", "美甲入门基础");
        assertEquals("javascript:addPlayRecord('30')", shadowOf(web).getLastLoadedUrl());
        // For this user course 101 is unbought, so its trial ends between 55 and 60 s.
        play();
        idle(55);
        assertFalse(payShown());
        idle(5);
        assertTrue(payShown());
    }

    @Test
    public void eachPayBridgeOrdersAndAsksWeChatAndThePageRefreshesAfter() {
        String phone = "13900007005";
        signIn(phone);
        open();
        page("SubjectDetail/CourseInfo?id=104");
        MainActivity.JsInteration js = bridge();
        // Each bridge call places one order and starts a pay intent; waiting for every start keeps
        // the orders in call order.
        js.azpayment(0, "104", false, "104");
        Intent wx = waitForStart();
        js.azgoodId(0, "pack1");
        waitForStart();
        js.azspecial(0, "201", true, "101");
        waitForStart();
        js.azrenPersonalVip(0);
        waitForStart();
        js.azbecome("shop1", "1", "美美美甲", "天河路1号", "440106");
        waitForStart();
        js.Renew(0, "shop9");
        waitForStart();
        js.azupgrade("shop9", "gold");
        waitForStart();
        // Orders read kind:goodId. For example, azspecial(0, "201", ...) gives pay3:201, and
        // azrenPersonalVip gives pay5 with pack1.
        assertEquals(Arrays.asList("pay2:104", "pay0:pack1", "pay3:201", "pay5:pack1", "shop:shop1",
                "renew:shop9", "upgrade:gold"), orders(phone));

        // A cancelled result shows a toast, finishes and reloads the page exactly once.
        int reloads = shadowOf(web).getReloadInvocations();
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        assertEquals("支付取消", lastToast());
        assertTrue(result.isFinishing());
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void aDeviceWithoutWeChatPayIsToldSoAndNothingIsOrdered() throws Exception {
        String phone = "13900007006";
        signIn(phone);
        open();
        // From here on the device reports no WeChat Pay support.
        withoutWeChatPay(main);
        int toasts = ShadowToast.shownToastCount();
        MainActivity.JsInteration js = bridge();
        js.azpayment(0, "104", false, "104");
        js.azbecome("shop1", "1", "美美美甲", "天河路1号", "440106");
        js.Renew(0, "shop9");
        js.azupgrade("shop9", "gold");
        // Each of the four calls shows exactly one toast.
        assertEquals(toasts + 4, ShadowToast.shownToastCount());
        assertEquals("该设备不支持微信支付", lastToast());
        // A second of looper time lets any late request run before checking that no order was
        // placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(server.user(phone).orders.isEmpty());
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        web = ((WebView) main.findViewById(R.id.home_webview)).getView();
        shadowOf(Looper.getMainLooper()).idle();
        // Seeds the shadow history with the start URL, as a real load would leave it.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
    }

    /** The H5 site follows a link to this page, which the browser adds to its history and finishes loading. */
    private void page(String path) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SITE + path);
        shadowOf(web).pushEntryToHistory(SITE + path);
        shadowOf(web).getWebViewClient().onPageFinished(web, SITE + path);
    }

    /** The title of the update prompt shown last, if any. */
    private static String updatePrompt() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is also an AlertDialog, so a loading spinner shown last would otherwise
        // be read as a prompt; null means no prompt.
        CharSequence title = d == null || d instanceof ProgressDialog ? null : shadowOf(d).getTitle();
        return title == null ? null : title.toString();
    }

    private MainActivity.JsInteration bridge() {
        // The object the activity registered under the JavaScript name android.
        return (MainActivity.JsInteration) shadowOf(web).getJavascriptInterface("android");
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.title_tv)).getText().toString();
    }

    /** Waits for the course's video to be set up (preventCOntroller answered), then starts it. */
    private MyJZVideoPlayerStandard play() {
        settle();
        MyJZVideoPlayerStandard player = main.findViewById(R.id.simple_play);
        // startVideo only runs once settle has let the server's answer configure the player.
        player.startVideo();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /** Waits until every request has been answered and its answer handled on the main thread. */
    private static void settle() {
        try {
            // Reads OkHttpUtils' static client by reflection for its dispatcher. Settled means
            // nothing running, nothing queued and the main looper empty, so answers posted back
            // have run.
            Field f = OkHttpUtils.class.getDeclaredField("client");
            f.setAccessible(true);
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) f.get(null)).dispatcher();
            waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by that many seconds, running every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private boolean payShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // pay_pop_btn tells the pay dialog apart from the share and tip dialogs.
        return d != null && d.isShowing() && d.findViewById(R.id.pay_pop_btn) != null;
    }

    private static Intent waitForStart() {
        Intent[] started = {null};
        // The assignment inside the condition keeps the intent that ended the wait instead of
        // asking for another.
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    private static List<String> orders(String phone) {
        List<String> out = new ArrayList<>();
        for (StubServer.Order o : server.user(phone).orders) {
            // kind:goodId strings, in the order the server stored the orders.
            out.add(o.kind + ":" + o.goodId);
        }
        return out;
    }
}
