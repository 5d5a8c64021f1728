/*
 * Exercises HistoryActivity against the stub server. Each test signs in, records course views
 * through NetUtils.courseDetail as MainActivity does, then opens the history list and reads it
 * back. The list nests course rows inside month groups, so helpers collect rows by the
 * history_layout id through the whole view tree instead of by child index. The cancle button
 * toggles edit mode, in which rows select instead of opening and the delete label counts the
 * selection. Deletes are checked both on screen and in the server's stored history.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.http.NetUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryActivityTest extends AppTest {

    /** Views a course page as MainActivity does, which the server records in the history. */
    private static void view(String courseId) {
        // A one-slot array the Answer callback is given; waiting until it is non-null makes each
        // view complete before the next starts, fixing their order.
        String[] done = {null};
        NetUtils.getInstance().courseDetail(courseId, new Answer(done) { }, null);
        waitFor(() -> done[0] != null);
    }

    private static HistoryActivity open() {
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ViewGroup list = a.findViewById(R.id.history_recycle);
        // Loaded means more than one child, or the list hidden when the history is empty.
        waitFor(() -> list.getChildCount() > 1 || list.getVisibility() == View.GONE);
        return a;
    }

    /** The course rows (history_layout) of all months, in order. */
    private static List<View> rows(View v) {
        List<View> out = new ArrayList<>();
        // A matching row is taken whole and not searched further; other groups are searched depth
        // first, so rows come out in screen order across months.
        if (v.getId() == R.id.history_layout) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(rows(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> titles(HistoryActivity a) {
        List<String> out = new ArrayList<>();
        for (View row : rows(a.findViewById(R.id.history_recycle))) {
            out.add(((TextView) row.findViewById(R.id.main_title_tv)).getText().toString());
        }
        return out;
    }

    /** A course row once the lists are laid out again. */
    private static View row(HistoryActivity a, int i) {
        // Searches from the decor view and waits, because clicks can rebuild the rows. i counts
        // across all months, so i = 2 is the third course row.
        waitFor(() -> rows(a.getWindow().getDecorView()).size() > i);
        return rows(a.getWindow().getDecorView()).get(i);
    }

    private static CheckBox check(HistoryActivity a, int i) {
        return row(a, i).findViewById(R.id.history_check);
    }

    /** Taps a ButterKnife-bound view and lets its click debounce end, as a frame passing does. */
    private static void tap(HistoryActivity a, int id) {
        click(a, id);
        waitFor(() -> true);
    }

    private static String label(HistoryActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void historyEditSelectDeleteAndOpen() {
        signIn("13900006011");
        view("101");
        view("104");
        view("202");
        HistoryActivity a = open();
        // Newest view first: topic 202, viewed last, leads and course 101, viewed first, ends the
        // list.
        assertEquals(Arrays.asList("专题：美睫纹绣专题", "纹绣眉形设计", "美甲入门基础"), titles(a));
        String shown = texts(a.findViewById(R.id.history_recycle));
        // Rows show a price and a view count, and this history has no current-month label.
        assertTrue(shown, shown.contains("[￥299.00]") && shown.contains("人观看]") && !shown.contains("[本月]"));

        // Outside edit mode a topic row opens ListChannelActivity and a course row opens
        // CourseDetailActivity, each with its id at the end of loadUrl.
        row(a, 0).performClick();
        Intent topic = nextStarted();
        assertEquals(ListChannelActivity.class.getName(), topic.getComponent().getClassName());
        assertTrue(topic.getStringExtra("loadUrl").endsWith("TopicDetail?id=202"));
        row(a, 2).performClick();
        Intent course = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getStringExtra("loadUrl").endsWith("CourseInfo?id=101"));

        // Entering edit mode changes the button label and shows the bottom bar and unchecked
        // boxes.
        tap(a, R.id.cancle);
        assertEquals("取消", label(a, R.id.cancle));
        assertTrue(a.findViewById(R.id.history_buttom_layout).getVisibility() == View.VISIBLE);
        assertTrue(check(a, 1).getVisibility() == View.VISIBLE && !check(a, 1).isChecked());
        // In edit mode a row click only checks its own box and starts nothing.
        row(a, 1).performClick();
        assertTrue(check(a, 1).isChecked() && !check(a, 0).isChecked());
        assertEquals("删除(1)", label(a, R.id.history_delete_tv));
        assertEquals(null, nextStarted());
        // After a successful delete, edit mode ends and the server keeps the other two entries.
        tap(a, R.id.history_delete_tv);
        waitForToast("删除成功");
        assertEquals("编辑", label(a, R.id.cancle));
        assertEquals(2, server.user("13900006011").history.size());
        waitFor(() -> titles(a).equals(Arrays.asList("专题：美睫纹绣专题", "美甲入门基础")));
    }

    @Test
    public void monthsNewestFirstWithTheirLabels() {
        signIn("13800138000");
        HistoryActivity a = open();
        List<String> t = titles(a);
        // This user's history can have a current-month group first, so the May group is found by
        // title rather than at index 0.
        int may = t.indexOf("日式美甲进阶");
        assertEquals(Arrays.asList("日式美甲进阶", "专题：美甲全能专题", "睫毛嫁接全流程"), t.subList(may, may + 3));
        String shown = texts(a.findViewById(R.id.history_recycle));
        assertTrue(shown, shown.matches(".*\\[2024年5月\\]\\[日式美甲进阶\\].*\\[专题：美甲全能专题\\].*\\[2024年4月\\]\\[睫毛嫁接全流程\\].*"));
        // the label over the list names the month of the first group in view
        ViewGroup screen = (ViewGroup) a.findViewById(R.id.history_title).getParent();
        // The label over the list is the sibling right after history_refesh in the screen's
        // layout.
        TextView over = (TextView) screen.getChildAt(screen.indexOfChild(a.findViewById(R.id.history_refesh)) + 1);
        // It names May only when May's group is the first one; otherwise the top group is the
        // current month.
        String first = may == 0 ? "2024年5月" : "本月";
        waitFor(() -> over.getText().toString().equals(first));
    }

    @Test
    public void selectAllThenDeleteEmptiesTheMonth() {
        signIn("13900006012");
        view("102");
        view("201");
        HistoryActivity a = open();
        tap(a, R.id.cancle);
        row(a, 0).performClick();
        assertEquals("删除(1)", label(a, R.id.history_delete_tv));
        // Clicking the same row again deselects it, and the label drops its count.
        row(a, 0).performClick();
        assertEquals("删除", label(a, R.id.history_delete_tv));
        // With nothing selected, delete does nothing: edit mode stays on and the server still
        // holds both entries.
        tap(a, R.id.history_delete_tv);
        assertEquals("取消", label(a, R.id.cancle));
        assertEquals(2, server.user("13900006012").history.size());

        // Select all counts both rows and relabels itself as deselect all.
        tap(a, R.id.history_all_tv);
        assertEquals("取消全选", label(a, R.id.history_all_tv));
        assertEquals("删除(2)", label(a, R.id.history_delete_tv));
        tap(a, R.id.history_delete_tv);
        waitForToast("删除成功");
        assertTrue(server.user("13900006012").history.isEmpty());
        View list = a.findViewById(R.id.history_recycle);
        // An empty history hides the list and shows the empty message in the refresh layout.
        waitFor(() -> list.getVisibility() == View.GONE);
        String shown = texts(a.findViewById(R.id.history_refesh));
        assertTrue(shown, shown.contains("[暂无浏览记录]"));
    }
}
