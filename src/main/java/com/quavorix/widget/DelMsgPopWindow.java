package com.quavorix.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavorix.R;

/**
 * Small popup over the anchor asking to delete a message: 删除 calls onDelete (the caller closes
 * the popup once the server has deleted it), 取消 or a tap outside closes it.
 */
public class DelMsgPopWindow {

    private View mAnchor;
    private PopupWindow mPopupWindow;

    public DelMsgPopWindow(Activity context, View anchor, View.OnClickListener onDelete) {
        this.mAnchor = anchor;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_del_msg, null);
        view.findViewById(R.id.del_msg_tv).setOnClickListener(onDelete);
        view.findViewById(R.id.del_msg_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for touches outside to close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void show() {
        mPopupWindow.showAtLocation(mAnchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
