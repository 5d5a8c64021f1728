/*
 * Bottom share sheet: the constructor inflates the layout, looks up the five platform rows and the
 * cancel button by id, and attaches listeners through setShare(). Each row closes the dialog, then
 * starts a UMeng ShareAction to its platform with the same title, text, icon image and target URL.
 * Share results go to the caller's UMShareListener. show() can be repeated, and every call wraps
 * the same view in a fresh full-width Dialog pinned to the bottom.
 */
package com.quavorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavorix.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 底部分享对话框
 */

public class SharePopWindow {

    /**
     * Inflated once and reused by every Dialog that show() creates.
     */
    View mView;

    Activity mContext;

    Dialog alertDialog;
    private LinearLayout weChat;
    private LinearLayout weFriend;
    private LinearLayout wb;
    private LinearLayout qq;
    private LinearLayout qqZone;
    private TextView mCancleShare;
    private LinearLayout copyLink;
    /**
     * Captured at construction and read at click time by every platform listener.
     */
    private String share_content, share_title, share_url;
    private UMShareListener umShareListener;
    /**
     * One icon image built in initUI and attached to every platform's share.
     */
    private UMImage image;

    public SharePopWindow(Activity context, String share_content,
                          String share_title, String share_url, UMShareListener umShareListener) {
        this.mContext = context;
        this.share_title = share_title;
        this.share_content = share_content;
        this.share_url = share_url;
        this.umShareListener = umShareListener;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.popu_share,
                null);
        // No fields here carry binding annotations; the findViewById lookups below assign the rows
        // and cancel button that the listeners use.
        ButterKnife.bind(this, mView);
        weChat = (LinearLayout) mView.findViewById(R.id.shareWechat);
        weFriend = (LinearLayout) mView.findViewById(R.id.shareFriend);
        wb = (LinearLayout) mView.findViewById(R.id.shareWB);
        qq = (LinearLayout)mView.findViewById(R.id.qq);
        qqZone = (LinearLayout)mView.findViewById(R.id.qqZone);
        mCancleShare = (TextView) mView.findViewById(R.id.share_cancle);
        image = new UMImage(mContext, R.mipmap.icon);
        mCancleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Must run after the lookups above, since it sets listeners on those row fields.
        setShare();
    }

    /**
     * Each listener reads the share fields when tapped, not when set. Running this again replaces
     * the five listeners rather than adding to them.
     */
    public void setShare() {
        weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes before share(), so the sheet is gone whatever the share flow does
                // next.
                dismiss();
                new ShareAction(mContext)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withTitle(share_title)
                        .withText(share_content)
                        .withMedia(image)
                        .withTargetUrl(share_url)
                        .share();
            }
        });
        weFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // WEIXIN_CIRCLE posts to WeChat Moments rather than a chat, with the same payload
                // as the row above.
                new ShareAction(mContext)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withTitle(share_title)
                        .withText(share_content)
                        .withMedia(image)
                        .withTargetUrl(share_url)
                        .share();
            }
        });
        wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Sina Weibo gets the same title, text, image and URL; only the platform differs.
                new ShareAction(mContext)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(share_content)
                        .withTitle(share_title)
                        .withMedia(image)
                        .withTargetUrl(share_url)
                        .share();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                new ShareAction(mContext)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText(share_content)
                        .withTitle(share_title)
                        .withMedia(image)
                        .withTargetUrl(share_url)
                        .share();
            }
        });
        qqZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // QZONE shares to QQ Zone with the same payload as the QQ row.
                new ShareAction(mContext)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText(share_content)
                        .withTitle(share_title)
                        .withMedia(image)
                        .withTargetUrl(share_url)
                        .share();
            }
        });


    }


    public void show() {
        // Each show() builds a new bottom-anchored Dialog; dismiss() closes only the latest one.
        // A dismissed dialog still holds mView, so it is taken out before the new Dialog adds it.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // The shareNewDialog style is applied at creation; the content fills the width and wraps
        // its height.
        alertDialog = new Dialog(mContext, R.style.shareNewDialog);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The window width is then forced to the display width, because MATCH_PARENT on the
        // content alone does not widen the dialog window. For example, a 1080px-wide display gives
        // p.width = 1080.
        WindowManager m = alertDialog.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为全屏
        alertDialog.getWindow().setAttributes(p);
        // Tapping outside the sheet cancels it, like the cancel button.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

    }

    /**
     * Before any show(), alertDialog is null and this does nothing; the row listeners call it
     * before sharing.
     */
    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }

}
