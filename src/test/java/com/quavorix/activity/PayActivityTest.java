/*
 * Checks the order screen for the three order types passed in the orderType extra: which blocks
 * each type shows, and where its buttons lead. Paying a course order should make an order on the
 * stub server, finish the screen and start the WeChat pay entry screen. The member order's button
 * leads to the membership screen, which shows the signed-in user's name, head picture and a
 * validity of one year. A device without WeChat pay only gets a toast and no order.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.entity.User;
import com.quavorix.utils.TimeUtils;
import com.quavorix.wxapi.WXPayEntryActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;

import stubserver.StubServer;

public class PayActivityTest extends AppTest {

    @Test
    public void courseOrderShowsItsBlockAndThePayButtonOrdersAndAsksWeChat() {
        String phone = "13900007007";
        signIn(phone);
        // orderType 1 is the course order: its block and picture show and the member block stays
        // hidden.
        PayActivity pay = open(1);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.course_order_layout).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.order_img).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.member_order_layout).getVisibility());

        click(pay, R.id.order_pay_layout);
        assertEquals("获取订单中...", lastToast());
        waitForToast("正常调起支付");
        // The screen finishes itself once payment has been launched.
        assertTrue(pay.isFinishing());
        StubServer.Order order = server.user(phone).orders.get(0);
        // The stub server records each order's kind; a course order arrives as "pay2".
        assertEquals("pay2", order.kind);
        // A one-slot array lets the lambda store the intent it found, since a lambda cannot assign
        // a local variable.
        Intent[] wx = {null};
        waitFor(() -> (wx[0] = nextStarted()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
    }

    @Test
    public void topicAndMemberOrdersShowTheirBlocksAndKaitongOpensTheMemberOrder() {
        User user = signIn("13800138000");
        // orderType 2 shows the topic block without the order picture; orderType 3 shows the
        // member block without the course block.
        PayActivity topic = open(2);
        assertEquals(View.VISIBLE, topic.findViewById(R.id.zhuanti_order_layout).getVisibility());
        assertEquals(View.GONE, topic.findViewById(R.id.order_img).getVisibility());
        PayActivity member = open(3);
        assertEquals(View.VISIBLE, member.findViewById(R.id.member_order_layout).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.course_order_layout).getVisibility());

        click(member, R.id.kaitong_tv);
        Intent next = nextStarted();
        assertEquals(PayUserActivity.class.getName(), next.getComponent().getClassName());
        // The intent that was fired is started for real, so the membership screen gets the same
        // extras the member order gave it.
        PayUserActivity payUser = start(PayUserActivity.class, next);
        assertEquals(View.VISIBLE, payUser.findViewById(R.id.member_order_layout).getVisibility());
        assertEquals(user.getNickname(), text(payUser, R.id.member_name));
        assertEquals(user.getHeadPicUrl(), uri(payUser.findViewById(R.id.member_head_img)));
        // The expected expiry is today's text with its first four characters, the year, raised by
        // one. For a text starting with year Y, the string reads today, then Y+1 followed by the
        // rest of today's text.
        String today = TimeUtils.getTime(System.currentTimeMillis());
        int year = Integer.parseInt(today.substring(0, 4));
        assertEquals("有效期：" + today + "至" + (year + 1) + today.substring(4), text(payUser, R.id.member_expire));
    }

    @Test
    public void aDeviceWithoutWeChatPayIsToldSoAndNothingIsOrdered() throws Exception {
        String phone = "13900007008";
        signIn(phone);
        PayActivity pay = open(1);
        withoutWeChatPay(pay);
        click(pay, R.id.order_pay_layout);
        assertEquals("该设备不支持微信支付", lastToast());
        // Idling the main looper for a second lets posted or delayed work run, so an order sent
        // late would still show up in the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(server.user(phone).orders.isEmpty());
        assertTrue(!pay.isFinishing());
    }

    /**
     * Starts PayActivity through AppTest's start helper with the order type in the orderType
     * extra.
     */
    private static PayActivity open(int orderType) {
        return start(PayActivity.class,
                new Intent(MyApplication.getInstance(), PayActivity.class).putExtra("orderType", orderType));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads SimpleDraweeView's private mUri field by reflection so the head picture can be
     * compared with the user's URL; a reflection failure becomes an AssertionError that fails the
     * test.
     */
    private static String uri(SimpleDraweeView v) {
        try {
            Field f = SimpleDraweeView.class.getDeclaredField("mUri");
            f.setAccessible(true);
            return (String) f.get(v);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
