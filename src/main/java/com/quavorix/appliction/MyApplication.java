package com.quavorix.appliction;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.quavorix.entity.User;
import com.quavorix.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The application: keeps the signed-in user (persisted through SPUtils), a map for passing objects
 * between components, and the stack of open screens.
 */
public class MyApplication extends Application {

    /** SPUtils key of the saved user. */
    private static final String KEY_USER = "user";

    private static MyApplication instance;
    public static Context context;

    /** The signed-in user, null when signed out. */
    public User user;
    /** Objects handed between components, e.g. "KEY_APP_UPDATE" -> VersionModel. */
    public Map<String, Object> tempMap = new HashMap<>();

    private final List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        user = (User) SPUtils.getBean(KEY_USER, User.class);
    }

    /**
     * Signed in means a user with a token.
     */
    public boolean isLogin() {
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    /**
     * Keeps the user and saves it for the next start; null signs out and removes the saved one.
     */
    public void saveUser(User user) {
        this.user = user;
        if (user == null) {
            SPUtils.delete(context, KEY_USER);
        } else {
            SPUtils.saveBean(KEY_USER, user);
        }
    }

    /**
     * Records an open screen so that finishAllActivity can close it.
     */
    public void addActivity(Activity activity) {
        // Screens already destroyed need no finishing; drop them so the list does not grow.
        Iterator<Activity> it = activityList.iterator();
        while (it.hasNext()) {
            if (it.next().isDestroyed()) {
                it.remove();
            }
        }
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Finishes every recorded screen.
     */
    public void finishAllActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * Leaves the app by closing all its screens.
     */
    public void exit() {
        finishAllActivity();
    }
}
