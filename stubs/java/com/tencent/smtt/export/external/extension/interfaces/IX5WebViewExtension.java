// Stand-in for the Tencent X5 web engine, a renderer (not rebuilt).
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

/**
 * Stand-in for the X5 web engine's IX5WebViewExtension (not served here). Without an X5 core
 * WebView.getX5WebViewExtension() returns null, so nothing implements this.
 */
public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
