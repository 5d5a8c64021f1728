/*
 * Lets page JavaScript open ChannelDetailActivity: the bridged method puts the given URL in the
 * "loadUrl" extra and starts that screen.
 */
package com.quavorix.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.quavorix.activity.ChannelDetailActivity;

public class JavaScriptInterface {
    private Context mContext;
    private Activity mActivity;

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise.
     */
    public JavaScriptInterface(Context context) {
        mContext = context;
        mActivity =(Activity)mContext;
    }

    @JavascriptInterface
    public  void showToast(String url) {
        Intent intent =new  Intent();
        intent.setClass(mContext, ChannelDetailActivity.class);
        intent.putExtra("loadUrl",url);
        mActivity.startActivity(intent);
    }
}
