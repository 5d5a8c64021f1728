// Stand-in for the Tencent X5 web engine, a renderer (not rebuilt).
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Stand-in for the X5 web engine's WebViewClient (not served here). sdk.WebView installs a
 * platform client that forwards these calls here with the sdk WebView as first argument.
 * By default a link is loaded in place (false) and the page events do nothing.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
