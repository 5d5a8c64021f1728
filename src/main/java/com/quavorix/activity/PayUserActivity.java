/*
 * Shows an order payment screen. onCreate inflates the layout, binds the views and reads the order
 * payload and the order type from the launching intent, then uses the type to pick which order
 * section is visible. It fills the member header from the application's current user, writes a
 * validity range and the order time. Clicks on back, pay and the open button all go to
 * onViewClicked, which checks WeChat's pay support before showing progress.
 */
package com.quavorix.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.entity.WillPay;
import com.quavorix.utils.TimeUtils;
import com.quavorix.widget.RoundImageView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付页面
 */
public class PayUserActivity extends MyBaseActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.order_img)
    RoundImageView orderImg;
    @Bind(R.id.order_name)
    TextView orderName;
    @Bind(R.id.order_num)
    TextView orderNum;
    @Bind(R.id.order_time)
    TextView orderTime;
    @Bind(R.id.order_kind)
    TextView orderKind;
    @Bind(R.id.member_head_img)
    SimpleDraweeView memberHeadImg;
    @Bind(R.id.member_name)
    TextView memberName;
    @Bind(R.id.memeber_kind)
    TextView memeberKind;
    @Bind(R.id.member_expire)
    TextView memberExpire;
    @Bind(R.id.member_order_layout)
    LinearLayout memberOrderLayout;
    @Bind(R.id.zhuanti_order_img)
    RoundImageView zhuantiOrderImg;
    @Bind(R.id.zhuanti_order_layout)
    LinearLayout zhuantiOrderLayout;
    @Bind(R.id.course_order_layout)
    LinearLayout courseOrderLayout;
    @Bind(R.id.xuanchuan_layout)
    RelativeLayout xuanchuanLayout;
    @Bind(R.id.order_all_layout)
    LinearLayout orderAllLayout;
    @Bind(R.id.order_pay_layout)
    RelativeLayout orderPayLayout;
    /**
     * willPay stays null when the intent carries no "payModel" bundle, because the read in
     * onCreate swallows the failure.
     */
    private WillPay willPay;
    /**
     * api is created once in onCreate and read by onViewClicked, so clicks depend on onCreate
     * having run.
     */
    private IWXAPI api;
    /**
     * The values 1, 2 and 3 select the course, topic-course and membership layouts. The value is
     * -1 when the extra is absent.
     */
    private int orderType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // This must follow setContentView, since bind looks up views in the inflated layout. Every
        // @Bind field is null until this call.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        titleTv.setText("支付订单");

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // getBundleExtra returns null when "payModel" is missing, so the chained call throws a
        // NullPointerException. Catching it keeps the screen open with willPay left null.
        try {
            willPay = (WillPay) getIntent().getBundleExtra("payModel").getSerializable("willPay");
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderType = getIntent().getIntExtra("orderType", -1);
        // For any other value, including the default -1, no branch runs and each section keeps the
        // visibility set in the XML layout.
        if (orderType == 1) {
            courseOrderLayout.setVisibility(View.VISIBLE);
            orderImg.setVisibility(View.VISIBLE);
            zhuantiOrderLayout.setVisibility(View.GONE);
            memberOrderLayout.setVisibility(View.GONE);
            xuanchuanLayout.setVisibility(View.VISIBLE);

        } else if (orderType == 2) {
            // 专题课程
            courseOrderLayout.setVisibility(View.VISIBLE);
            // Topic orders hide the course image and show zhuantiOrderLayout inside the course
            // section instead.
            orderImg.setVisibility(View.GONE);
            zhuantiOrderLayout.setVisibility(View.VISIBLE);
            memberOrderLayout.setVisibility(View.GONE);
            xuanchuanLayout.setVisibility(View.VISIBLE);

        } else if (orderType == 3) {
            courseOrderLayout.setVisibility(View.GONE);
            orderImg.setVisibility(View.GONE);
            zhuantiOrderLayout.setVisibility(View.GONE);
            memberOrderLayout.setVisibility(View.VISIBLE);
            xuanchuanLayout.setVisibility(View.GONE);
        }

        // Without a current user, the head image and the name keep whatever the layout provides.
        if (MyApplication.getInstance().user != null) {
            memberHeadImg.setImageURI(MyApplication.getInstance().user.getHeadPicUrl());
            memberName.setText(MyApplication.getInstance().user.getNickname());
        }
        // newsCon is built from this string with its fourth character, read as a single digit,
        // raised by one; a '4' there becomes '5'. Integer.parseInt throws NumberFormatException if
        // that character is not a digit.
        String news = TimeUtils.getTime(System.currentTimeMillis());
        char wordStartT = news.charAt(3);
        int par = Integer.parseInt("" + wordStartT);
        // Only the last digit of the year is bumped
        String newsCon = news.substring(0, 3) + (par + 1) + news.substring(4);
        // The start of the range calls getTime again rather than reusing news.
        memberExpire.setText("有效期：" + TimeUtils.getTime(System.currentTimeMillis()) + "至" + newsCon);
        orderTime.setText(TimeUtils.getTimeDetail(System.currentTimeMillis()));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(PayUserActivity.this, getResources().getColor(R.color.title_bg), 0);
    }

    /**
     * These ids match the three listeners wired in the ViewBinder. Each click arrives with its own
     * view, so the switch on getId picks the action.
     */
    @OnClick({R.id.back_img, R.id.order_pay_layout, R.id.kaitong_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.order_pay_layout:
                // Pay goes ahead only when the installed WeChat reports an API level at or above
                // the SDK's pay threshold. Otherwise a toast says the device does not support
                // WeChat pay.
                boolean isPaySupported =
                        api.getWXAppSupportAPI() >= com.tencent.mm.sdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                if (isPaySupported) {
                    orderPayLayout.setEnabled(false);
                    Toast.makeText(PayUserActivity.this, "获取订单中...", Toast.LENGTH_SHORT).show();
                    orderPayLayout.setEnabled(true);
                } else {
                    Toast.makeText(PayUserActivity.this, "该设备不支持微信支付", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.kaitong_tv:
                break;
        }
    }
}
