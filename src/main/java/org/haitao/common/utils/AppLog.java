package org.haitao.common.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
