package org.haitao.common.utils;

import android.widget.Toast;

import com.quavorix.utils.Tools;

/**
 * Toasts on the application context.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void shortShowToast(String message) {
        Toast.makeText(Tools.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
