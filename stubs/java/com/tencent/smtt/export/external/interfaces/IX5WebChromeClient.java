// Stand-in for the Tencent X5 web engine, a renderer (not rebuilt).
package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web engine's IX5WebChromeClient (not served here): only the nested
 * CustomViewCallback that WebChromeClient.onShowCustomView hands over.
 */
public interface IX5WebChromeClient {

    /** Lets the page be told that the full-screen custom view was closed. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
