/*
 * Starts WXPayEntryActivity once for each pay result, using an intent that carries the result
 * code. For each start it checks three things: the toast shown, the BussEvent state posted on the
 * default EventBus, and that the screen finishes.
 */
package com.quavorix.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quavorix.AppTest;
import com.quavorix.appliction.MyApplication;
import com.quavorix.event.BussEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WXPayEntryActivityTest extends AppTest {

    /** Keeps the pay events that the screen posts. */
    public static class Events {
        /**
         * The states are kept in posting order, and each check compares only the last one, the
         * state posted by the screen just started.
         */
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void onEvent(BussEvent event) {
            states.add(event.getState());
        }
    }

    @Test
    public void eachPayResultIsToastedPostedAndClosesTheScreen() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            result(-2, "支付取消", BussEvent.Pay_Canale, events);
            result(-1, "支付失败，请重新支付", BussEvent.Pay_Fail, events);
            // Code -5 is checked as a second failure code and must toast and post the same as -1.
            result(-5, "支付失败，请重新支付", BussEvent.Pay_Fail, events);
            result(0, "支付成功", BussEvent.After_Pay, events);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** WeChat hands the result back by starting the screen (only a test may report it paid). */
    private static void result(int errCode, String toast, int state, Events events) {
        Intent answer = new Intent(MyApplication.getInstance(), WXPayEntryActivity.class)
                .putExtra("wxapi_command_type", 5).putExtra("wxapi_errcode", errCode);
        // setup() drives the activity through create, start and resume, so the screen has handled
        // the intent before the asserts run.
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals(toast, lastToast());
        assertEquals(Integer.valueOf(state), events.states.get(events.states.size() - 1));
        assertTrue(screen.isFinishing());
    }
}
