package com.quavorix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavorix.appliction.MyApplication;

/**
 * Network state and sign-in state.
 */
public class NetUtil {

    /** No network. */
    public static final int NETWORK_NONE = -1;
    /** Mobile data (or any connection other than wifi). */
    public static final int NETWORK_MOBILE = 0;
    /** Wifi. */
    public static final int NETWORK_WIFI = 1;

    private NetUtil() {
    }

    /**
     * Returns {@link #NETWORK_NONE}, {@link #NETWORK_MOBILE} or {@link #NETWORK_WIFI}.
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * Whether a user is signed in.
     */
    public static boolean isLogin() {
        return MyApplication.getInstance().isLogin();
    }
}
