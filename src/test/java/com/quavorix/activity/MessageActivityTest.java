/*
 * Drives the message list screen against the stub server. Each test signs its own phone number in,
 * builds MessageActivity and waits for the first page of ten rows. It then acts through the
 * long-press popup, the paging callbacks or the fail view's retry button. Row titles are read back
 * from the RecyclerView's children and checked against the stub server's per-user record of
 * deleted messages, so separate phone numbers keep each test's server state apart.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.entity.User;
import com.quavorix.http.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageActivityTest extends AppTest {

    /**
     * Reads each row's title in screen order. Child 0 is skipped, and longPress adds one to its
     * row, so index 0 here and row 0 there are the same message.
     */
    private static List<String> titles(MessageActivity a) {
        ViewGroup list = a.findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.msg_name)).getText().toString());
        }
        return out;
    }

    private static MessageActivity open(String phone) {
        signIn(phone);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // A count of ten means the first page has been loaded and bound, since every user here
        // starts with a full first page.
        waitFor(() -> titles(a).size() == 10);
        return a;
    }

    /** Long-presses a message and returns the popup it opens. */
    private static PopupWindow longPress(MessageActivity a, int row) {
        ((ViewGroup) a.findViewById(R.id.recyclerview)).getChildAt(row + 1).performLongClick();
        // The application's shadow records the most recently shown PopupWindow; asserting it is
        // showing confirms the long press opened one.
        PopupWindow pop = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    @Test
    public void longPressConfirmDeletesTheMessage() {
        MessageActivity a = open("13900006021");
        assertEquals("消息", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        String shown = texts(a.findViewById(R.id.recyclerview));
        assertTrue(shown, shown.startsWith("[2024-05-20 09:30][欢迎加入美艺圈][完善个人资料，开始你的学习之旅。]"));
        // Row 1 is the message whose server id is "2", as the checks below confirm.
        PopupWindow pop = longPress(a, 1);
        pop.getContentView().findViewById(R.id.del_msg_tv).performClick();
        waitFor(() -> !titles(a).contains("课程更新"));
        assertEquals("删除成功", lastToast());
        assertTrue(!pop.isShowing());
        assertEquals(Arrays.asList("欢迎加入美艺圈", "618学习季", "直播预告", "系统维护通知", "沙宣新课上线"),
                titles(a).subList(0, 5));
        // Still ten rows after one deletion, so the list is filled again from the server rather
        // than just losing a row.
        assertEquals(10, titles(a).size());
        // Only the pressed message reached the server, identified by its id.
        assertEquals(Arrays.asList("2"), new ArrayList<>(server.user("13900006021").deletedMessages));
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageAndARefreshStartsAgain() {
        MessageActivity a = open("13900006024");
        // onLoadMore and onRefresh are called directly instead of scrolling or pulling the list.
        a.onLoadMore();
        // This user has eleven messages, so the second page adds exactly one row after the first
        // ten.
        waitFor(() -> titles(a).size() == 11);
        assertEquals(Arrays.asList("会员权益", "睫毛课上线"), titles(a).subList(9, 11));
        // A refresh drops the extra page and reloads only the first ten, starting again from the
        // top message.
        a.onRefresh();
        waitFor(() -> titles(a).size() == 10);
        assertEquals("欢迎加入美艺圈", titles(a).get(0));
    }

    @Test
    public void cancelKeepsAndDeletingTheLastShowsTheEmptyView() {
        MessageActivity a = open("13900006022");
        PopupWindow pop = longPress(a, 0);
        // Cancel closes the popup and sends no delete to the server.
        pop.getContentView().findViewById(R.id.del_msg_cancle).performClick();
        assertTrue(!pop.isShowing());
        assertTrue(server.user("13900006022").deletedMessages.isEmpty());

        // This user starts with eleven messages, and each pass deletes the top one. The expected
        // count is min(left - 1, 10): with 11 left it stays 10 because the eleventh moves up, with
        // 5 left it drops to 4, and the last pass leaves 0.
        for (int left = 11; left > 0; left--) {
            String first = titles(a).get(0);
            longPress(a, 0).getContentView().findViewById(R.id.del_msg_tv).performClick();
            int n = Math.min(left - 1, 10);
            // The title is captured before the delete, so the wait proves that this message is
            // gone, not only that the count matched.
            waitFor(() -> titles(a).size() == n && !titles(a).contains(first));
        }
        View list = a.findViewById(R.id.recyclerview);
        // With no messages the list is hidden and the refresh layout shows the empty text instead.
        waitFor(() -> list.getVisibility() == View.GONE);
        String shown = texts(a.findViewById(R.id.refesh_ly));
        assertTrue(shown, shown.contains("[您好没有消息哦！]"));
    }

    @Test
    public void failedLoadShowsTheFailViewAndItsRetryShowsTheList() {
        // Signing the same phone in twice leaves the first User's session stale; saving it back
        // makes the first load fail as signed out.
        User stale = signIn("13900006023");
        User fresh = signIn("13900006023");
        MyApplication.getInstance().saveUser(stale);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitForToast("登录已失效，请重新登录");
        View list = a.findViewById(R.id.recyclerview);
        assertTrue(texts(a.findViewById(R.id.refesh_ly)).contains("[加载失败]") && list.getVisibility() == View.GONE);
        // The static flag keeps its value after the failed request, so it is reset before the
        // fresh user is saved and the retry pressed.
        OkHttpUtils.alreadyInHome = false;
        MyApplication.getInstance().saveUser(fresh);
        a.findViewById(R.id.exception_button).performClick();
        waitFor(() -> titles(a).size() == 10);
        assertTrue(list.getVisibility() == View.VISIBLE && !texts(a.findViewById(R.id.refesh_ly)).contains("[加载失败]"));
    }
}
