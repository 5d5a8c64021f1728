/*
 * Centered confirmation dialog: the constructor inflates and binds its view once and shows the
 * given text in clearTv. Each show() wraps that same view in a new Dialog, and dismiss() closes
 * the newest. Cancel closes it, while confirm only forwards the click to the caller's listener.
 */
package com.quavorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavorix.R;
import com.quavorix.utils.AppUtil;

/**
 * 遮罩弹窗，非全屏，居中显示
 * 参数一为需要依赖的activity
 * 参数二为任意view，未使用
 * 参数三为需要显示的文字
 * 参数四为确定按钮的点击回调
 */

public class SetOtherPopWindow {

    Activity mContext;
    @Bind(R.id.clear_tv)
    TextView clearTv;
    @Bind(R.id.cancle_tv)
    TextView cancleTv;
    @Bind(R.id.sure_tv)
    TextView sureTv;
    View mView;
    /**
     * Replaced by every show(); it is null until the first one, which dismiss() checks for.
     */
    Dialog alertDialog;
    private String name;
    private View.OnClickListener sureClickListener;

    public SetOtherPopWindow(Activity context, View view, String name, View.OnClickListener sureClickListener) {
        this.mContext = context;
        this.name = name;
        this.sureClickListener = sureClickListener;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_setother_view, null);
        // Must run before clearTv is used; it fills the @Bind fields and wires the @OnClick
        // handler.
        ButterKnife.bind(this, mView);
        clearTv.setText(name);
    }

    public void show() {
        // A dismissed dialog still holds mView; it is taken out before the new Dialog adds it.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        alertDialog = new Dialog(mContext, R.style.shareDialog);
        // If getWidth returns 1080 and dip2px returns 90, the content is 990 wide; its height
        // wraps its content.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 30), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @OnClick({R.id.cancle_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancle_tv:
                dismiss();
                break;
            case R.id.sure_tv:
                // The dialog stays open here; the listener must call dismiss() itself if it should
                // close.
                sureClickListener.onClick(view);
                break;
        }
    }


}
