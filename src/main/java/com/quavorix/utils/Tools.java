package com.quavorix.utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quavorix.appliction.MyApplication;
import com.tencent.smtt.sdk.WebView;

/**
 * The shared wait dialog, the application context and the links that pages follow.
 */
public class Tools {

    private static ProgressDialog waitDialog;

    private Tools() {
    }

    /**
     * Shows a non-cancelable wait dialog on the given screen; does nothing while one is showing.
     */
    public static void showDialog(Context context) {
        if (waitDialog != null && waitDialog.isShowing()) {
            return;
        }
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage("加载中...");
        waitDialog.setCancelable(false);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
    }

    /**
     * Closes the wait dialog if one is showing.
     */
    public static void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    /**
     * The application context.
     */
    public static Context getContext() {
        return MyApplication.context;
    }

    /**
     * Follows a link from the page a web view shows: one on the page's own site (same scheme and
     * host) loads in the view, which carries the app's script bridge; any other opens in the browser.
     */
    public static void followLink(WebView webView, String url) {
        Uri link = Uri.parse(url);
        Uri page = Uri.parse(String.valueOf(webView.getUrl()));
        if (TextUtils.equals(link.getScheme(), page.getScheme()) && TextUtils.equals(link.getHost(), page.getHost())) {
            webView.loadUrl(url);
            return;
        }
        try {
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, link));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
