// Stand-in for the Umeng social SDK, a sign-in and share service (not rebuilt).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the Umeng social SDK's UMShareAPI (not served here). No WeChat app is on this host:
 * signing in with WEIXIN completes, on the main thread, with the WeChat identity written in a
 * settings file: the classpath resource /umeng_wechat.properties, or the properties file named by
 * the system property "umeng.wechat". doOauthVerify answers with action 0, getPlatformInfo with
 * action 2, each with all the keys of that file; deleteOauth completes with action 1 and no data.
 * Other platforms have no identity and answer onError.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerWithIdentity(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerWithIdentity(platform, 2, listener);
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 1, new HashMap<String, String>());
            }
        });
    }

    /** The platforms' screens are not opened here, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answerWithIdentity(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        Map<String, String> identity = null;
        Exception error = null;
        if (platform != SHARE_MEDIA.WEIXIN) {
            error = new IllegalArgumentException("no identity for " + platform);
        } else {
            try {
                identity = readWeChatIdentity();
            } catch (IOException e) {
                error = e;
            }
        }
        final Map<String, String> data = identity;
        final Exception failure = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onError(platform, action, failure);
                } else {
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }

    private static Map<String, String> readWeChatIdentity() throws IOException {
        String file = System.getProperty("umeng.wechat");
        InputStream in = file != null ? new FileInputStream(file)
                : UMShareAPI.class.getResourceAsStream("/umeng_wechat.properties");
        if (in == null) {
            throw new IOException("umeng_wechat.properties not found");
        }
        Properties properties = new Properties();
        try {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
        Map<String, String> identity = new HashMap<String, String>();
        for (String key : properties.stringPropertyNames()) {
            identity.put(key, properties.getProperty(key));
        }
        return identity;
    }
}
