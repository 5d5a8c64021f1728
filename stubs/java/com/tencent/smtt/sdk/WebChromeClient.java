// Stand-in for the Tencent X5 web engine, a renderer (not rebuilt).
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Stand-in for the X5 web engine's WebChromeClient (not served here). sdk.WebView installs a
 * platform chrome client that forwards these calls here. The defaults do nothing.
 */
public class WebChromeClient {

    /** The view shown while a video loads; none by default. */
    public View getVideoLoadingProgressView() {
        return null;
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
