/*
 * Checks how NetUtils and OkHttpUtils.post talk to the local server that AppTest provides as
 * `server`. Each request gets an anonymous Answer that writes its result into a one-element array,
 * and waitFor polls that array until it is set. The test then compares the string it expects: the
 * server's message on success, or "fail:code:message" when the default onFail runs. The tests
 * cover four cases: replies with an object, a list, a 201 or an error code; a port with no server;
 * a token that has gone stale; and a captcha that can be used only once.
 */
package com.quavorix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quavorix.AppTest;
import com.quavorix.activity.MainActivity;
import com.quavorix.entity.MessageModel;
import com.quavorix.entity.RudeModel;
import com.quavorix.entity.SearchHotModel;
import com.quavorix.entity.User;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import net.solroto.okhttp.ResultModel;

import org.junit.After;
import org.junit.Test;

/** The protocol between NetUtils/OkHttpUtils and the server, against the stand-in server. */
public class NetUtilsTest extends AppTest {

    /**
     * alreadyInHome is a static field, so it outlives a single test. Clearing it after each test
     * keeps the session-end guard that the stale-token test trips from leaking into the next test.
     */
    @After
    public void clearSessionGuard() {
        OkHttpUtils.alreadyInHome = false;
    }

    @Test
    public void eachReplyReachesItsCallback() {
        // Anonymous callbacks can only capture effectively final locals, so each result goes into
        // a one-element array that the callback fills and waitFor polls.
        final String[] out = {null};
        final Object[] got = {null};
        // 200 with an object
        NetUtils.getInstance().getRude(new Answer(out) {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                out[0] = mssage;
                got[0] = model.getModel();
            }
        }, RudeModel.class);
        waitFor(() -> out[0] != null);
        assertEquals("获取成功", out[0]);
        assertTrue(((RudeModel) got[0]).getContent().startsWith("欢迎使用美艺圈"));

        // 200 with a list
        out[0] = null;
        NetUtils.getInstance().getHotSearch(new Answer(out) {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                out[0] = mssage;
                got[0] = model.getModelList();
            }
        }, SearchHotModel.class);
        waitFor(() -> out[0] != null);
        List<?> words = (List<?>) got[0];
        assertEquals(10, words.size());
        assertEquals("美甲", ((SearchHotModel) words.get(0)).getName());

        // 201: a course not bought answers onFalse with its data
        out[0] = null;
        // Course "104" is one not bought, so the server answers 201 and the raw data reaches
        // onFalse. Null is passed as the class because there is no model to parse.
        NetUtils.getInstance().preventCOntroller("104", new Answer(out) {
            @Override
            public void onFalse(String data) {
                out[0] = "false:" + data;
            }
        }, null);
        waitFor(() -> out[0] != null);
        assertTrue(out[0], out[0].startsWith("false:") && out[0].contains("\"freeTime\":180"));

        // any other code fails with the server's code and message
        out[0] = null;
        // No method is overridden here, so the result comes from Answer's default onFail. The
        // assertion expects that default to write the server's code and message as "fail:400:…".
        NetUtils.getInstance().preventCOntroller("999", new Answer(out) {
        }, null);
        waitFor(() -> out[0] != null);
        assertEquals("fail:400:课程不存在", out[0]);
    }

    @Test
    public void noServerFailsAsADataError() throws Exception {
        // Binding port 0 takes a free loopback port, and closing the socket leaves nothing
        // listening on it. The post is therefore refused, and the test expects this to surface as
        // dataError true with code -1.
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        final Object[] fail = {null};
        OkHttpUtils.post("http://127.0.0.1:" + port + "/app/login", Collections.singletonMap("phone", "13900010003"),
                new Answer(new String[1]) {
                    @Override
                    public void onFail(boolean dataError, int errorCode, String mssage) {
                        fail[0] = dataError + ":" + errorCode;
                    }
                }, User.class);
        waitFor(() -> fail[0] != null);
        assertEquals("true:-1", fail[0]);
    }

    @Test
    public void aSignedInRequestCarriesTheTokenAndAStaleTokenEndsTheSessionOnce() {
        String phone = "13900010002";
        signIn(phone);
        final String[] out = {null};
        NetUtils.getInstance().getMsg(1, 10, new Answer(out) {
        }, MessageModel.class);
        waitFor(() -> out[0] != null);
        assertEquals("获取成功", out[0]);

        // the same phone signs in on another device: the kept token is no longer valid
        final String[] other = {null};
        // A second captcha and login for the same phone make the server issue a new token, so the
        // token kept from signIn goes stale. lastCode reads the code the server generated for that
        // phone.
        NetUtils.getInstance().getCaptcha(phone, new Answer(other) {
        }, null);
        waitFor(() -> other[0] != null);
        other[0] = null;
        NetUtils.getInstance().login(phone, server.lastCode(phone), new Answer(other) {
        }, User.class);
        waitFor(() -> other[0] != null);

        final String[] first = {null};
        final String[] second = {null};
        // Both requests are sent before any waiting, so both meet the 401. Each request must still
        // fail, yet nextStarted must yield MainActivity (with sessionOut true) only once and then
        // null.
        NetUtils.getInstance().getMsg(1, 10, new Answer(first) {
        }, MessageModel.class);
        NetUtils.getInstance().getMsg(1, 10, new Answer(second) {
        }, MessageModel.class);
        waitFor(() -> first[0] != null && second[0] != null);
        assertEquals("fail:401:登录已失效，请重新登录", first[0]);
        assertEquals(first[0], second[0]);
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("sessionOut", false));
        assertNull("MainActivity is opened once", nextStarted());
    }

    @Test
    public void aCodeWorksOnceAndAWrongCodeFails() {
        String phone = "13900010001";
        final String[] out = {null};
        NetUtils.getInstance().getCaptcha(phone, new Answer(out) {
        }, null);
        waitFor(() -> out[0] != null);
        assertEquals("验证码已发送", out[0]);
        String code = server.lastCode(phone);

        String[] results = new String[3];
        // One captcha is tried three times in turn: "000000" is wrong (i=0), the real code
        // succeeds (i=1), and the same code is then rejected (i=2). This shows a code is spent by
        // one login. waitFor inside the loop keeps the attempts in order.
        for (int i = 0; i < 3; i++) {
            final String[] one = {null};
            NetUtils.getInstance().login(phone, i == 0 ? "000000" : code, new Answer(one) {
            }, User.class);
            waitFor(() -> one[0] != null);
            results[i] = one[0];
        }
        assertEquals("fail:400:验证码错误", results[0]);
        assertEquals("登录成功", results[1]);
        assertEquals("fail:400:验证码错误", results[2]);
    }
}
