package com.quavorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavorix.R;

/**
 * 购买提示框: tells the user that the course must be bought to watch on, with a button that
 * starts the payment through the given listener. It stays open while paying; the screen closes it
 * when the pay flow ends.
 */
public class PayPopWindow {

    private Activity mContext;
    private View mView;
    private Dialog mDialog;

    /**
     * @param content the message to show; empty shows the default notice
     * @param onPay   called when the pay button is tapped
     */
    public PayPopWindow(Activity context, String content, final View.OnClickListener onPay) {
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.pop_pay_view, null);
        TextView msg = (TextView) mView.findViewById(R.id.pay_pop_msg);
        msg.setText(TextUtils.isEmpty(content) ? "试看已结束，购买该课程后可观看完整内容" : content);
        mView.findViewById(R.id.pay_pop_btn).setOnClickListener(onPay);
        mView.findViewById(R.id.pay_pop_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        mDialog = new Dialog(mContext, R.style.shareDialog);
        mDialog.setContentView(mView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度设置为全屏
        mDialog.getWindow().setAttributes(p);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
