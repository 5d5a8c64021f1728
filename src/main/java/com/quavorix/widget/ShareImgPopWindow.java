package com.quavorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quavorix.R;

/**
 * 拦截分享弹框: shown instead of sharing when the page asks to share; a full-screen shade that
 * points the user to the title bar's share button. Any tap on it calls the given listener.
 */
public class ShareImgPopWindow {

    private Activity mContext;
    private View mView;
    private Dialog mDialog;

    public ShareImgPopWindow(Activity context, View.OnClickListener listener) {
        this.mContext = context;
        mView = View.inflate(context, R.layout.pop_share_img, null);
        mView.findViewById(R.id.share_img_layout).setOnClickListener(listener);
        mView.findViewById(R.id.share_img_know).setOnClickListener(listener);
    }

    public void show() {
        mDialog = new Dialog(mContext, R.style.shareDialog);
        mDialog.setContentView(mView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(p);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
