// Stand-in for the Tencent X5 web engine, a renderer (not rebuilt).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the X5 web engine's QbSdk (not served here). There is no X5 core to load: the
 * settings are kept, and initX5Environment reports, on the main thread, that the core init is done
 * and that the X5 view is not available (onViewInitFinished(false)), so the platform WebView is used.
 */
public class QbSdk {
    private static final Map<String, Object> settings = new HashMap<String, Object>();

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }
}
