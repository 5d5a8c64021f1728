package com.quavorix.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.quavorix.appliction.MyApplication;

/**
 * The shared wait dialog and the application context.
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
}
