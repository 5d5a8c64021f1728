/*
 * Tests the sign-in screen, an activity named LoginFragment, and holds helpers other tests import.
 * Phone sign-in types the code the server issued for that phone. WeChat sign-in reads its identity
 * from a properties file named by the umeng.wechat system property, which wechatIdentity sets and
 * restoreIdentity puts back. Tests cover the agreement link, known and unknown WeChat identities,
 * and a saved session that survives a restart until the server rejects it. They also check that
 * leaving stops the code countdown and that each validation toast appears in order.
 */
package com.quavorix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.activity.ArgumentActivity;
import com.quavorix.activity.ContainerActivity;
import com.quavorix.activity.MainActivity;
import com.quavorix.appliction.MyApplication;
import com.quavorix.entity.MessageModel;
import com.quavorix.entity.User;
import com.quavorix.http.NetUtils;
import com.quavorix.http.OkHttpUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class LoginFragmentTest extends AppTest {

    /** Taps a view and lets the main looper run, as between a user's taps (ButterKnife debounces). */
    static void tap(android.app.Activity a, int id) {
        // click comes from AppTest. Idling lets its handler finish before the next tap would be
        // debounced.
        click(a, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the phone, asks for the code, types it, ticks the agreement and signs in. */
    static void phoneSignIn(LoginFragment login, String phone) {
        // The phone form has to be opened first, before its fields are used.
        tap(login, R.id.phone_login_layout);
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        tap(login, R.id.send_code_tv);
        // The code can be read from the server only after the send request has answered, hence the
        // wait for the toast.
        waitForToast("验证码已发送");
        ((EditText) login.findViewById(R.id.passwordEt)).setText(server.lastCode(phone));
        ((CheckBox) login.findViewById(R.id.rude_check)).setChecked(true);
        tap(login, R.id.login_Tv);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Points the Umeng stand-in at a WeChat identity with this openid; returns the old setting. */
    static String wechatIdentity(String openId) throws Exception {
        // The temp file is removed when the JVM exits. It holds openid, access_token "at-" +
        // openid, nickname, sex 2 and a headimgurl built from the openid.
        File f = File.createTempFile("wechat", ".properties");
        f.deleteOnExit();
        Files.write(f.toPath(), ("openid=" + openId + "\naccess_token=at-" + openId
                + "\nnickname=小微\nsex=2\nheadimgurl=http://img.example/" + openId + ".png\n")
                .getBytes(StandardCharsets.UTF_8));
        // System.setProperty returns the previous value, or null if there was none, which
        // restoreIdentity needs.
        return System.setProperty("umeng.wechat", f.getPath());
    }

    static void restoreIdentity(String old) {
        // Null means the property was unset before, so it is cleared rather than set to an empty
        // value.
        if (old == null) {
            System.clearProperty("umeng.wechat");
        } else {
            System.setProperty("umeng.wechat", old);
        }
    }

    static String pushAlias() {
        // Returns null when no alias was saved in the jpush prefs.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE)
                .getString("alias", null);
    }

    @Test
    public void phoneSignInAfterReadingTheAgreement() {
        LoginFragment login = start(LoginFragment.class, null);
        TextView rude = login.findViewById(R.id.rude_tv);
        ClickableSpan[] link = ((Spanned) rude.getText()).getSpans(0, rude.length(), ClickableSpan.class);
        // The first clickable span in the agreement text opens ArgumentActivity. The wait makes
        // sure its text has loaded before sign-in continues.
        link[0].onClick(rude);
        ArgumentActivity agreement = start(ArgumentActivity.class, nextStarted());
        TextView text = agreement.findViewById(R.id.argument_tv);
        waitFor(() -> text.getText().toString().startsWith("欢迎使用美艺圈！"));

        String phone = "13900011001";
        phoneSignIn(login, phone);
        assertEquals("登录成功", lastToast());
        User user = MyApplication.getInstance().user;
        assertEquals(server.user(phone).id, user.getId());
        assertEquals(server.user(phone).token, user.getToken());
        assertEquals("J24: the push alias is the user's id", user.getId(), pushAlias());
    }

    @Test
    public void wechatSignInKnownAndUnknown() throws Exception {
        String old = wechatIdentity("oWx_signin_unknown_1");
        try {
            LoginFragment login = start(LoginFragment.class, null);
            tap(login, R.id.wechat_login_layout);
            waitFor(login::isFinishing);
            ContainerActivity host = start(ContainerActivity.class, nextStarted());
            Fragment bind = host.getFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(bind instanceof BindPhoneFragment);
            assertEquals("oWx_signin_unknown_1", bind.getArguments().getString("openId"));
            assertEquals("http://img.example/oWx_signin_unknown_1.png", bind.getArguments().getString("headimgurl"));
            assertEquals(2, bind.getArguments().getInt("sex"));
            assertTrue(texts(host.getWindow().getDecorView()).contains("[绑定手机号]"));
            assertNull(MyApplication.getInstance().user);

            // Switches identity inside the try, so finally restores the value saved before the
            // first switch.
            wechatIdentity("oWx_seed_0001");
            login = start(LoginFragment.class, null);
            tap(login, R.id.wechat_login_layout);
            waitFor(login::isFinishing);
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            // This identity belongs to the existing user 1001, whose phone is 13800138000, so
            // sign-in goes straight to the main screen.
            assertEquals("1001", MyApplication.getInstance().user.getId());
            assertEquals(server.user("13800138000").token, MyApplication.getInstance().user.getToken());
            assertEquals("1001", pushAlias());
        } finally {
            restoreIdentity(old);
        }
    }

    @Test
    public void savedSessionSurvivesARestartUntilTheServerRejectsIt() throws Exception {
        String phone = "13900011003";
        phoneSignIn(start(LoginFragment.class, null), phone);
        String token = MyApplication.getInstance().user.getToken();
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("solroto", Context.MODE_PRIVATE)
                .getString("user", "");
        // The stored value must be non-empty and must not contain the raw token, so a plain-text
        // copy fails.
        assertFalse("kept encrypted", stored.isEmpty() || stored.contains(token));

        // restart: a fresh application reads the user back
        resetStatics();
        MyApplication fresh = new MyApplication();
        // attachBaseContext is protected, so reflection gives the new application the existing
        // base context before onCreate.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, fresh, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        fresh.onCreate();
        // onCreate must both set the singleton instance and read the saved user back.
        assertTrue(MyApplication.getInstance() == fresh && fresh.isLogin());
        assertEquals(token, fresh.user.getToken());

        // signed in elsewhere: the next signed-in request is rejected and the user lands on sign-in
        final String[] out = {null};
        NetUtils.getInstance().getCaptcha(phone, new Answer(out) {
        }, null);
        waitFor(() -> out[0] != null);
        out[0] = null;
        // A second login for the same phone leaves the app's saved token out of date, so the next
        // signed-in request, getMsg, is rejected.
        NetUtils.getInstance().login(phone, server.lastCode(phone), new Answer(out) {
        }, User.class);
        waitFor(() -> out[0] != null);
        out[0] = null;
        NetUtils.getInstance().getMsg(1, 10, new Answer(out) {
        }, MessageModel.class);
        waitFor(() -> out[0] != null);
        // The rejection started MainActivity. Starting it finishes it at once and sends the user
        // to LoginFragment with the signed-in-elsewhere toast.
        MainActivity home = start(MainActivity.class, nextStarted());
        assertTrue(home.isFinishing());
        assertEquals(LoginFragment.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("您的账号已经在别处登录！"));
        assertNull(MyApplication.getInstance().user);
        assertFalse(OkHttpUtils.alreadyInHome);
        resetStatics();
        // After another restart, onCreate finds no saved user, so the rejection also removed the
        // stored copy.
        fresh.onCreate();
        assertNull("the saved user is gone", fresh.user);
    }

    @Test
    public void leavingDuringTheCountdownStopsIt() {
        // Built with a controller so the test can pause, stop and destroy the screen
        // mid-countdown.
        ActivityController<LoginFragment> c = Robolectric.buildActivity(LoginFragment.class).setup();
        tap(c.get(), R.id.phone_login_layout);
        ((EditText) c.get().findViewById(R.id.phoneEt)).setText("13900011004");
        tap(c.get(), R.id.send_code_tv);
        waitForToast("验证码已发送");
        c.pause().stop().destroy();
        // Two seconds of ticks after destroy must not throw; the test has no other check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void checksTheUserCanTrip() {
        LoginFragment login = start(LoginFragment.class, null);
        tap(login, R.id.phone_login_layout);
        EditText phoneEt = login.findViewById(R.id.phoneEt);
        EditText codeEt = login.findViewById(R.id.passwordEt);
        TextView send = login.findViewById(R.id.send_code_tv);

        // A ten-digit phone fails both buttons, with different toasts for send and for sign-in.
        phoneEt.setText("1390001100");
        tap(login, R.id.send_code_tv);
        assertEquals("手机号无效", lastToast());
        tap(login, R.id.login_Tv);
        assertEquals("请输入正确的手机号码", lastToast());
        String phone = "13900011002";
        phoneEt.setText(phone);
        // The checks run in this order: phone, then empty code, then agreement.
        tap(login, R.id.login_Tv);
        assertEquals("验证码不能为空", lastToast());
        codeEt.setText("000000");
        tap(login, R.id.login_Tv);
        assertEquals("请阅读《美艺圈用户协议》", lastToast());

        tap(login, R.id.send_code_tv);
        waitForToast("验证码已发送");
        // The label reads N秒后重发. N is 58 to 60 because a little time passed before this read.
        int left = Integer.parseInt(send.getText().toString().replace("秒后重发", ""));
        assertTrue(left >= 58 && left <= 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One idle second lowers it by exactly one, e.g. 60 becomes 59.
        assertEquals((left - 1) + "秒后重发", send.getText().toString());
        tap(login, R.id.send_code_tv);
        // Sending again while the countdown runs is refused.
        assertEquals("验证码已经发送过了", lastToast());

        ((CheckBox) login.findViewById(R.id.rude_check)).setChecked(true);
        tap(login, R.id.login_Tv);
        // With the agreement ticked, a wrong code reaches the server and is rejected, and nothing
        // is started.
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        assertNull(nextStarted());

        // 1 + 59 = 60 seconds is at least left, so the countdown has ended and the label is reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("发送验证码", send.getText().toString());
        // The count is recorded first, so the wait needs a new toast rather than matching the one
        // already shown.
        int shown = ShadowToast.shownToastCount();
        tap(login, R.id.send_code_tv);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("验证码已发送", lastToast());
    }
}
