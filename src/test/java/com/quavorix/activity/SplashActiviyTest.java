/*
 * Checks the splash delay: 600 ms after launch nothing has started, and by 800 ms the tab host
 * EntityActivity has started and the splash is finishing. It then starts that host and checks its
 * three tab labels. The home fragment must be visible and the channel fragment hidden.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavorix.AppTest;
import com.quavorix.fragment.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActiviyTest extends AppTest {
    @Test
    public void launchOpensTheTabHostAfter700ms() {
        SplashActiviy splash = Robolectric.buildActivity(SplashActiviy.class).setup().get();
        // 600 ms, then 200 ms more, brackets the 700 ms delay from both sides: still waiting at
        // 600 ms, done by 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(null, nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = nextStarted();
        assertEquals(EntityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        EntityActivity host = start(EntityActivity.class, next);
        String shown = texts(host.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[首页]") && shown.contains("[频道]") && shown.contains("[我的]"));
        assertTrue(host.getFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        assertTrue(host.getFragmentManager().findFragmentByTag("home").isVisible());
        assertTrue(host.getFragmentManager().findFragmentByTag("channel").isHidden());
    }
}
