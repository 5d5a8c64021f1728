package com.quavorix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavorix.appliction.MyApplication;
import com.quavorix.entity.User;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.SPUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the tests: one in-process stand-in server for the whole run (APPURL reads base.url
 * once), main-looper pumping while OkHttp answers, and a clean static state per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    static {
        server = StubServer.start(0);
        System.setProperty("base.url", server.baseUrl());
    }

    /**
     * Static state that outlives a test: SPUtils' cached preferences (the next test's
     * MyApplication.onCreate runs before @Before and would read this test's saved user from them),
     * and ButterKnife's click debounce, turned back on by a post that the end of a test drops.
     */
    @Before
    @After
    public void resetStatics() throws Exception {
        java.lang.reflect.Field sp = SPUtils.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
        java.lang.reflect.Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(lastToast()));
    }

    /** Signs a phone in through NetUtils, as LoginFragment does, and keeps the user. */
    protected static User signIn(String phone) {
        final String[] done = {null};
        final User[] user = {null};
        NetUtils.getInstance().getCaptcha(phone, new Answer(done), null);
        waitFor(() -> done[0] != null);
        NetUtils.getInstance().login(phone, server.lastCode(phone), new Answer(done) {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                user[0] = (User) model.getModel();
            }
        }, User.class);
        waitFor(() -> user[0] != null);
        MyApplication.getInstance().saveUser(user[0]);
        return user[0];
    }

    /** A callback that keeps the message of its answer, "fail:" first when it failed. */
    protected static class Answer extends NetCallBack {
        final String[] out;

        protected Answer(String[] out) {
            this.out = out;
        }

        @Override
        public void onSuccess(String response, String mssage, ResultModel model) {
            out[0] = mssage;
        }

        @Override
        public void onFail(boolean dataError, int errorCode, String mssage) {
            out[0] = "fail:" + errorCode + ":" + mssage;
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    protected static Intent nextStarted() {
        return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The visible texts of a view tree, for the start command and the screen checks. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), b);
            }
        }
    }

    /** Makes a screen's WeChat API report a device without WeChat pay (test code only). */
    protected static void withoutWeChatPay(Activity a) throws Exception {
        java.lang.reflect.Field api = a.getClass().getDeclaredField("api");
        api.setAccessible(true);
        api.set(a, new IWXAPI() {
            public boolean registerApp(String appId) {
                return true;
            }

            public int getWXAppSupportAPI() {
                return 0;
            }

            public boolean sendReq(BaseReq req) {
                return false;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        });
    }
}
