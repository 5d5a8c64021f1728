/*
 * Exercises the search screen against the stub server. It covers the rotating hot-word tags,
 * keyboard searches and the sort orders of the result list, and opening a course or a topic from a
 * result. It also covers the recent-search list with its per-word delete and clear-all, paging of
 * results, and the empty-box, no-result and failed-request cases. Each test signs in its own phone
 * number and waits for the first six hot tags. It then reads rows back through helpers that
 * collect visible texts in screen order, polling with waitFor because loads finish asynchronously.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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

public class SearchActivityTest extends AppTest {
    /**
     * These are the ten hot words the server can offer; the screen shows six at a time, and each
     * shown tag must come from this list.
     */
    private static final List<String> HOT = Arrays.asList("美甲", "美睫", "纹绣", "眉形", "半永久", "日式",
            "店铺经营", "睫毛嫁接", "眼线", "入门");

    private static SearchActivity open(String phone) {
        signIn(phone);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = a.findViewById(R.id.hot_flow_layout);
        // Six tags mean the hot words have loaded and been laid out, so searches can begin.
        waitFor(() -> hot.getChildCount() == 6);
        return a;
    }

    /** The texts of one id in each row of a list, in order. */
    private static List<String> rows(SearchActivity a, int list, int id) {
        ViewGroup g = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = g.getChildAt(i).findViewById(id);
            // Children without that view or not visible are left out, so only shown rows of the
            // wanted kind are returned, and a position here can differ from the child index.
            if (t != null && g.getChildAt(i).getVisibility() == View.VISIBLE) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** Types the word into the search box and presses the keyboard's search key. */
    private static void search(EditText box, String word) {
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> hotShown(SearchActivity a) {
        ViewGroup hot = a.findViewById(R.id.hot_flow_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < hot.getChildCount(); i++) {
            // Every child of the flow layout is a tag TextView, so the cast holds for all of them.
            out.add(((TextView) hot.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private static List<String> titles(SearchActivity a) {
        return rows(a, R.id.recyclerview, R.id.main_title_tv);
    }

    private static void waitForTitles(SearchActivity a, String... expected) {
        // Waits for an exact, ordered match, so each sort is checked by position and not just by
        // content.
        waitFor(() -> titles(a).equals(Arrays.asList(expected)));
    }

    private static boolean shown(SearchActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchSortsRemembersAndOpensResults() {
        SearchActivity a = open("13900006001");
        List<String> first = hotShown(a);
        // Six distinct words means no tag is repeated in one batch.
        assertEquals(6, first.stream().distinct().count());
        assertTrue(first.toString(), HOT.containsAll(first));
        click(a, R.id.hot_change);
        List<String> second = hotShown(a);
        assertEquals(6, second.stream().distinct().count());
        assertTrue(HOT.containsAll(second));
        // The change button must bring a different batch of six.
        assertNotEquals(first, second);

        EditText box = a.findViewById(R.id.searchPageEv);
        search(box, "美甲");
        // Four results in the default order; the result layout then replaces the word layout.
        waitForTitles(a, "美睫店铺经营", "专题：美甲全能专题", "日式美甲进阶", "美甲入门基础");
        assertTrue(shown(a, R.id.search_result_layout) && !shown(a, R.id.search_word_layout));
        // Sorting by popularity moves the topic to the top.
        click(a, R.id.hot_order_layout);
        waitForTitles(a, "专题：美甲全能专题", "美甲入门基础", "日式美甲进阶", "美睫店铺经营");
        // The first and second price clicks give exactly reversed lists, so the price sort flips
        // direction on each click.
        click(a, R.id.price_order_layout);
        waitForTitles(a, "美甲入门基础", "美睫店铺经营", "日式美甲进阶", "专题：美甲全能专题");
        click(a, R.id.price_order_layout);
        waitForTitles(a, "专题：美甲全能专题", "日式美甲进阶", "美睫店铺经营", "美甲入门基础");
        // Sorting by newest gives back the same order as the default result for this word.
        click(a, R.id.new_layout);
        waitForTitles(a, "美睫店铺经营", "专题：美甲全能专题", "日式美甲进阶", "美甲入门基础");

        ViewGroup list = a.findViewById(R.id.recyclerview);
        // Child 2 opens the topic, which is second in titles, so child indices here run one ahead
        // of title positions.
        list.getChildAt(2).findViewById(R.id.search_layout).performClick();
        Intent topic = nextStarted();
        assertEquals(ListChannelActivity.class.getName(), topic.getComponent().getClassName());
        // A topic opens ListChannelActivity and a course opens CourseDetailActivity, each with the
        // item's id at the end of the loadUrl extra.
        assertTrue(topic.getStringExtra("loadUrl"), topic.getStringExtra("loadUrl").endsWith("TopicDetail?id=201"));
        list.getChildAt(1).findViewById(R.id.search_layout).performClick();
        Intent course = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getStringExtra("loadUrl").endsWith("CourseInfo?id=105"));

        // the word is now a recent search; tapping it searches again
        click(a, R.id.search_clear);
        // Clearing the box swaps the result layout back for the word layout.
        assertTrue(shown(a, R.id.search_word_layout) && !shown(a, R.id.search_result_layout));
        waitFor(() -> rows(a, R.id.history_recycle, R.id.nearsearch_tv).equals(Arrays.asList("美甲")));
        search(box, "纹绣");
        waitForTitles(a, "专题：美睫纹绣专题", "纹绣眉形设计");
        click(a, R.id.search_clear);
        // The later word is listed before the earlier one, so recent searches are newest first.
        waitFor(() -> rows(a, R.id.history_recycle, R.id.nearsearch_tv).equals(Arrays.asList("纹绣", "美甲")));
        ((ViewGroup) a.findViewById(R.id.history_recycle)).getChildAt(1).performClick();
        // Tapping a recent word fills the box and searches again, giving the same four results as
        // before.
        assertEquals("美甲", box.getText().toString());
        waitForTitles(a, "美睫店铺经营", "专题：美甲全能专题", "日式美甲进阶", "美甲入门基础");

        // a hot word searches too
        click(a, R.id.search_clear);
        ViewGroup hot = a.findViewById(R.id.hot_flow_layout);
        // Takes the second tag if the first is 美甲, otherwise the first, so the tapped word is
        // never the one already at the head of the recent list; the server check below can then
        // pass only if the tap really searched.
        TextView tag = (TextView) hot.getChildAt(hotShown(a).indexOf("美甲") == 0 ? 1 : 0);
        tag.performClick();
        String word = tag.getText().toString();
        assertEquals(word, box.getText().toString());
        assertTrue(shown(a, R.id.search_result_layout));
        // The server records the tapped word as the newest recent search.
        waitFor(() -> server.user("13900006001").nearSearches.get(0).name.equals(word));
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageOfResults() {
        SearchActivity a = open("13900006004");
        EditText box = a.findViewById(R.id.searchPageEv);
        // This word matches fourteen items: ten on the first page and four more after onLoadMore.
        search(box, "与");
        waitFor(() -> titles(a).size() == 10);
        List<String> first = titles(a);
        a.onLoadMore();
        waitFor(() -> titles(a).size() == 14);
        // The first page stays in place and the next page adds only new items, none repeated.
        assertEquals(first, titles(a).subList(0, 10));
        assertEquals(14, titles(a).stream().distinct().count());
    }

    @Test
    public void aTopicWithoutADurationShowsNoneInARecycledRow() {
        SearchActivity a = open("13900006005");
        EditText box = a.findViewById(R.id.searchPageEv);
        search(box, "美甲");
        waitForTitles(a, "美睫店铺经营", "专题：美甲全能专题", "日式美甲进阶", "美甲入门基础");
        click(a, R.id.hot_order_layout);
        waitForTitles(a, "专题：美甲全能专题", "美甲入门基础", "日式美甲进阶", "美睫店铺经营");
        // After the popularity sort, row 0 is the topic, which has no duration. Its time text must
        // be empty even if that row view was bound to a course with a duration before.
        assertEquals("", rows(a, R.id.recyclerview, R.id.img_listtime_tv).get(0));
    }

    @Test
    public void recentSearchesDeleteOneAndClearAll() {
        SearchActivity a = open("13900006002");
        EditText box = a.findViewById(R.id.searchPageEv);
        // Each search is awaited on the server before the next one starts, so the recent list has
        // a known order.
        for (String word : new String[] {"眼线", "日式", "入门"}) {
            search(box, word);
            waitFor(() -> !server.user("13900006002").nearSearches.isEmpty()
                    && server.user("13900006002").nearSearches.get(0).name.equals(word));
        }
        click(a, R.id.search_clear);
        ViewGroup near = a.findViewById(R.id.history_recycle);
        // Newest first: the last word searched heads the list.
        waitFor(() -> rows(a, R.id.history_recycle, R.id.nearsearch_tv).equals(Arrays.asList("入门", "日式", "眼线")));
        // Deleting child 1 removes only the middle word, and the toast confirms it.
        near.getChildAt(1).findViewById(R.id.search_delete_img).performClick();
        waitFor(() -> rows(a, R.id.history_recycle, R.id.nearsearch_tv).equals(Arrays.asList("入门", "眼线")));
        assertEquals("删除成功", lastToast());
        click(a, R.id.history_clear);
        // Clear-all empties both the list on screen and the server's list.
        waitFor(() -> near.getChildCount() == 0);
        assertEquals("已清空", lastToast());
        assertTrue(server.user("13900006002").nearSearches.isEmpty());

        // deleting the last word empties the list
        search(box, "美睫");
        // This word gives two results, and its search puts one word back in the recent list.
        waitFor(() -> titles(a).size() == 2);
        click(a, R.id.search_clear);
        waitFor(() -> near.getChildCount() == 1);
        // Deleting the only remaining word leaves nothing on screen or on the server.
        near.getChildAt(0).findViewById(R.id.search_delete_img).performClick();
        waitFor(() -> near.getChildCount() == 0);
        assertTrue(server.user("13900006002").nearSearches.isEmpty());
    }

    @Test
    public void emptyBoxSendsNothingEmptyResultAndFailureViews() {
        SearchActivity a = open("13900006003");
        EditText box = a.findViewById(R.id.searchPageEv);
        // An empty box sends no search and keeps the word layout showing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shown(a, R.id.search_word_layout) && !shown(a, R.id.search_result_layout));

        search(box, "没有这个词");
        View list = a.findViewById(R.id.recyclerview);
        View refresh = a.findViewById(R.id.refesh_ly);
        // A search with no results hides the list and shows the not-found text in the refresh
        // layout.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertTrue(texts(refresh), texts(refresh).contains("[没有找到相关内容]"));

        // signed in elsewhere: the search fails with the server's word and the fail view's retry
        User stale = MyApplication.getInstance().user;
        // Signing the same number in again makes the earlier User's session stale; restoring that
        // User makes the next search fail as signed out.
        signIn("13900006003");
        User fresh = MyApplication.getInstance().user;
        MyApplication.getInstance().saveUser(stale);
        search(box, "眉形");
        waitForToast("登录已失效，请重新登录");
        assertTrue(texts(refresh), texts(refresh).contains("[加载失败]") && list.getVisibility() == View.GONE);
        // The static flag is reset before the fresh user is restored and the retry pressed.
        OkHttpUtils.alreadyInHome = false;
        MyApplication.getInstance().saveUser(fresh);
        // The retry repeats the last search, now with the fresh session, and finds the one
        // matching course.
        a.findViewById(R.id.exception_button).performClick();
        waitForTitles(a, "纹绣眉形设计");
        assertTrue(list.getVisibility() == View.VISIBLE && !texts(refresh).contains("[加载失败]"));
    }
}
