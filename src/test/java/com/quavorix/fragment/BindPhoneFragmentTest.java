/*
 * Covers the phone-binding screen that a WeChat sign-in opens when the server does not know the
 * openid. bindScreen sets that identity, taps the WeChat button, waits for the sign-in screen to
 * finish and starts the ContainerActivity it launched, restoring the old identity in finally.
 * Tests bind a phone and sign in, check confirm validation in order, and skip without signing in.
 */
package com.quavorix.fragment;

import static com.quavorix.fragment.LoginFragmentTest.restoreIdentity;
import static com.quavorix.fragment.LoginFragmentTest.tap;
import static com.quavorix.fragment.LoginFragmentTest.wechatIdentity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;
import android.widget.EditText;

import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.activity.ContainerActivity;
import com.quavorix.activity.MainActivity;
import com.quavorix.appliction.MyApplication;

import org.junit.Test;

import stubserver.StubServer;

public class BindPhoneFragmentTest extends AppTest {

    /** Signs in with a WeChat identity the server does not know, which opens the bind screen. */
    private static ContainerActivity bindScreen(String openId) throws Exception {
        String old = wechatIdentity(openId);
        try {
            LoginFragment login = start(LoginFragment.class, null);
            tap(login, R.id.wechat_login_layout);
            waitFor(login::isFinishing);
            return start(ContainerActivity.class, nextStarted());
        } finally {
            // Restores the property even if starting or waiting throws, so later tests see the old
            // identity.
            restoreIdentity(old);
        }
    }

    @Test
    public void bindingAPhoneRegistersAndSignsIn() throws Exception {
        ContainerActivity host = bindScreen("oWx_signin_bind_1");
        String phone = "13900012001";
        ((EditText) host.findViewById(R.id.phoneEt)).setText(phone);
        tap(host, R.id.send_code_tv);
        waitForToast("验证码已发送");
        ((EditText) host.findViewById(R.id.passwordEt)).setText(server.lastCode(phone));
        ((CheckBox) host.findViewById(R.id.rude_check)).setChecked(true);
        tap(host, R.id.login_Tv);
        waitFor(host::isFinishing);

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        StubServer.User registered = server.user(phone);
        // The new server user carries the openid and the nickname 小微 from the identity file
        // written by wechatIdentity.
        assertEquals("oWx_signin_bind_1", registered.openId);
        assertEquals("小微", registered.nickname);
        // The app's signed-in user is the server's newly registered one, with the same id and
        // token.
        assertEquals(registered.id, MyApplication.getInstance().user.getId());
        assertEquals(registered.token, MyApplication.getInstance().user.getToken());
    }

    @Test
    public void confirmWantsADigitCodeAndTheAgreement() throws Exception {
        ContainerActivity host = bindScreen("oWx_signin_bind_2");
        EditText code = host.findViewById(R.id.passwordEt);
        // A code containing a letter is rejected before the agreement is checked.
        code.setText("12a4");
        tap(host, R.id.login_Tv);
        assertEquals("验证码错误", lastToast());
        code.setText("123456");
        // A six-digit code passes the code check and stops at the unticked agreement, so the code
        // is checked first.
        tap(host, R.id.login_Tv);
        assertEquals("请阅读《美艺圈用户协议》", lastToast());
        assertFalse(host.isFinishing());
    }

    @Test
    public void skipGoesStraightToMainActivity() throws Exception {
        ContainerActivity host = bindScreen("oWx_signin_skip_1");
        tap(host, R.id.next_tv);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(true, host.isFinishing());
        // Skipping opens the main screen without signing anyone in.
        assertNull(MyApplication.getInstance().user);
    }
}
