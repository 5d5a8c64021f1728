/*
 * Drives the settings screen through Robolectric the way a user would. Helpers tap a view and then
 * idle the main looper, open a row's popup and take it from ShadowDialog, and find popup list rows
 * by their visible text. The first test signs in, edits each profile field through its popup,
 * checks both the screen and the server's stored user, then clears the cache and logs out. Other
 * tests check validation toasts and areas with fewer levels, reopening a closed prompt, and that
 * leaving settings steps the main page's web view back only once.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.fragment.LoginFragment;
import com.quavorix.widget.SetOtherPopWindow;

import java.io.File;
import java.io.FileOutputStream;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class SettingActivityTest extends AppTest {

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * has that id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view as a user would: ButterKnife ignores a second tap until the looper ran. */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row and returns the popup it opens. */
    private static Dialog open(Activity a, int row) {
        tap(a.findViewById(row));
        // Because tap idled the looper, the click handler has already run, so the latest dialog is
        // the one this tap opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the list row of a popup that shows the given text. */
    private static void pick(View root, String name) {
        View row = find(root, name);
        // On failure, the message lists every text in the popup, so a missing row shows what was
        // actually there.
        assertTrue("no row " + name + " in " + texts(root), row != null);
        // Taps the parent of the matched TextView, taken to be the list row, rather than the
        // TextView itself.
        tap((View) row.getParent());
    }

    /**
     * Searches depth first, in child order, and returns the first TextView whose whole text equals
     * name. An earlier match in the tree wins, and the result is null when nothing matches.
     */
    private static View find(View v, String name) {
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(Dialog d, int id, String value) {
        ((EditText) d.findViewById(id)).setText(value);
    }

    @Test
    public void profileShownEachFieldSavedAndShownCacheClearedLogout() throws Exception {
        String phone = "13900005001", newPhone = "13900005091";
        signIn(phone);
        // Fills the cache dir with a 3 * 1024 * 1024 = 3145728 byte file before the screen opens,
        // so the cache label starts at 3.0M.
        File junk = new File(MyApplication.getInstance().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity a = start(SettingActivity.class, null);
        // Waits until the profile loaded from the server is shown; the expected default nickname
        // ends with the last four digits of the phone.
        waitFor(() -> text(a, R.id.nake_name).equals("用户5001"));
        assertEquals(phone, text(a, R.id.phone_num));
        // Only the prefix is checked. If it fails, the whole label is used as the assertion
        // message.
        assertTrue(text(a, R.id.clear_name), text(a, R.id.clear_name).startsWith("3.0M"));

        Dialog d = open(a, R.id.nakename_layout);
        type(d, R.id.first_con_tv, "小美");
        tap(d.findViewById(R.id.save_tv));
        waitFor(() -> text(a, R.id.nake_name).equals("小美"));
        // A successful save also closes the popup.
        assertFalse(d.isShowing());

        d = open(a, R.id.phonenum_layout);
        type(d, R.id.first_con_tv, newPhone);
        tap(d.findViewById(R.id.send_code_tv));
        waitForToast("验证码已发送");
        // The code is read back from the server after the sent toast, so the test needs no fixed
        // code.
        type(d, R.id.second_con_tv, server.lastCode(newPhone));
        tap(d.findViewById(R.id.save_tv));
        waitFor(() -> text(a, R.id.phone_num).equals(newPhone));

        // Work and sex are single-level lists, so one pick by visible text sets the field.
        pick(open(a, R.id.work_layout).getWindow().getDecorView(), "店长");
        waitFor(() -> text(a, R.id.work_name).equals("店长"));

        pick(open(a, R.id.sex_layout).getWindow().getDecorView(), "男");
        waitFor(() -> text(a, R.id.sex_name).equals("男"));

        // The same decor view is searched for all three levels. Each pick moves the popup to the
        // next level: province, then city, then district.
        View area = open(a, R.id.area_layout).getWindow().getDecorView();
        pick(area, "广东省");
        pick(area, "广州市");
        pick(area, "天河区");
        waitFor(() -> text(a, R.id.area_name).equals("广东省-广州市-天河区"));

        StubServer.User u = server.user(newPhone);
        assertEquals("小美", u.nickname);
        // The server stores ids for position and area, so these two are checked as ids while
        // nickname and sex are checked as text.
        assertEquals("4", u.positionId);
        assertEquals("男", u.sex);
        assertEquals("440106", u.areaId);

        d = open(a, R.id.clear_layout);
        assertTrue(texts(d.getWindow().getDecorView()).contains("[确定清除本地缓存?]"));
        // Clearing happens within the tap, so the file is already gone and the label reads 0.0K
        // right after it.
        tap(d.findViewById(R.id.sure_tv));
        assertFalse(junk.exists());
        assertEquals("0.0K", text(a, R.id.clear_name));

        // Confirming logout finishes the screen, starts LoginFragment, marks the app logged out
        // and clears the user's token on the server.
        tap(open(a, R.id.logout_layout).findViewById(R.id.sure_tv));
        waitFor(() -> a.isFinishing());
        assertEquals(LoginFragment.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(MyApplication.getInstance().isLogin());
        assertNull(u.token);
    }

    @Test
    public void aPromptOpensAgainAfterItWasClosed() {
        // Built on a bare Activity with null for the other arguments. It is shown, cancelled, then
        // shown again, and the second show must be visible.
        SetOtherPopWindow prompt = new SetOtherPopWindow(start(Activity.class, null), null, "确定退出登录账号?", null);
        prompt.show();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancle_tv));
        prompt.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nicknamePhoneAndCodeRulesAndAreasWithoutLowerLevels() {
        String phone = "13900005002";
        signIn(phone);
        SettingActivity a = start(SettingActivity.class, null);
        waitFor(() -> text(a, R.id.nake_name).equals("用户5002"));

        Dialog d = open(a, R.id.nakename_layout);
        type(d, R.id.first_con_tv, "");
        tap(d.findViewById(R.id.save_tv));
        assertEquals("请输入昵称", lastToast());
        assertTrue(d.isShowing());

        d = open(a, R.id.phonenum_layout);
        type(d, R.id.first_con_tv, "1390000509");
        tap(d.findViewById(R.id.send_code_tv));
        assertEquals("手机号无效", lastToast());
        tap(d.findViewById(R.id.save_tv));
        assertEquals("请输入正确的手机号码", lastToast());
        type(d, R.id.first_con_tv, "13900005092");
        tap(d.findViewById(R.id.save_tv));
        assertEquals("验证码不能为空", lastToast());
        type(d, R.id.second_con_tv, "000000");
        tap(d.findViewById(R.id.save_tv));
        waitForToast("验证码错误");
        assertEquals(phone, text(a, R.id.phone_num));
        assertEquals(phone, server.user(phone).phone);

        View area = open(a, R.id.area_layout).getWindow().getDecorView();
        pick(area, "广东省");
        pick(area, "东莞市");
        waitFor(() -> text(a, R.id.area_name).equals("广东省-东莞市"));
        area = open(a, R.id.area_layout).getWindow().getDecorView();
        pick(area, "香港特别行政区");
        waitFor(() -> text(a, R.id.area_name).equals("香港特别行政区"));
        assertEquals("810000", server.user(phone).areaId);
    }

    @Test
    public void leavingTheSettingsStepsTheMainPageBackOnlyOnce() {
        signIn("13900005003");
        // Built with a controller so the test can pause and resume the main screen around the
        // settings screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        WebView x5 = main.get().findViewById(R.id.home_webview);
        ShadowWebView web = shadowOf(x5.getView());
        // Lets the page report that it can go back, so a back step is possible at all.
        web.setCanGoBack(true);
        main.pause();
        // Pause, open settings, tap back, then resume. This must call goBack exactly once.
        tap(start(SettingActivity.class, null).findViewById(R.id.back_img));
        main.resume();
        assertEquals(1, web.getGoBackInvocations());
        // A further pause and resume must not add a second goBack, so the step is taken once per
        // return from settings.
        main.pause().resume();
        assertEquals(1, web.getGoBackInvocations());
    }
}
