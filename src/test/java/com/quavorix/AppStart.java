package com.quavorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quavorix.activity.EntityActivity;
import com.quavorix.activity.SplashActiviy;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): launches SplashActiviy against the stand-in server, follows it to
 * EntityActivity and prints what each tab shows. Not named *Test, so the test run leaves it out.
 */
public class AppStart extends AppTest {
    @Test
    public void start() {
        System.out.println("stand-in server: " + server.baseUrl());
        SplashActiviy splash = Robolectric.buildActivity(SplashActiviy.class).setup().get();
        show("SplashActiviy", splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent next = nextStarted();
        EntityActivity host = start(EntityActivity.class, next);
        int[] tabs = {R.id.tab_home, R.id.tab_channel, R.id.tab_me};
        for (int tab : tabs) {
            click(host, tab);
            shadowOf(Looper.getMainLooper()).idle();
            show("EntityActivity", host);
        }
    }

    private static void show(String name, Activity a) {
        System.out.println(name + ": " + texts(a.getWindow().getDecorView()));
    }
}
