/*
 * Shows an order-payment screen and starts a WeChat payment for a fixed item. onCreate binds the
 * views, registers the activity with the application, creates the WeChat API handle and builds a
 * WillPay request with fixed values. It then uses the "orderType" intent extra to choose which
 * order sections are visible. A click on the pay area checks WeChat support, asks the server
 * through NetUtils.payTogether for signed payment parameters, copies them into a PayReq, sends it
 * from a background thread and closes the screen. The back icon closes the screen, and kaitong_tv
 * opens PayUserActivity.
 */
package com.quavorix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.quavorix.http.NetUtils;
import com.quavorix.utils.TimeUtils;
import com.quavorix.widget.RoundImageView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.json.JSONException;
import org.json.JSONObject;

/*支付订单*/
public class PayActivity extends MyBaseActivity {
    /**
     * These fields are filled by PayActivity$$ViewBinder during ButterKnife.bind, so they must
     * stay non-private and keep the names and types that the binder assigns.
     */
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
    /*订单类型：1、课程订单2、专题订单3、会员订单*/
    private int orderType;
    /**
     * api is created in onCreate and used by the pay click, so that click depends on onCreate
     * having run first.
     */
    private IWXAPI api;
    /**
     * willPay holds the three values passed to payTogether; nothing in this class changes them
     * after onCreate.
     */
    private WillPay willPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binder's required lookups
        // throw if the layout's views are not yet in place.
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        titleTv.setText("支付订单");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // The goods id, pay type 2 and type 0 are constants here, so the request sent does not
        // depend on the intent extras.
        willPay = new WillPay();
        willPay.setGoodId("eaf2fa18e3b34459a01dcb85919b90ad");
        willPay.setPayType(2);
        willPay.setType(0);

        // If the extra is missing, orderType is -1 and no branch matches, so every section keeps
        // the visibility set in the layout. For example, orderType 2 shows the course and zhuanti
        // layouts and the xuanchuan banner, but hides orderImg and the member layout.
        orderType = getIntent().getIntExtra("orderType", -1);
        if (orderType == 1) {
            courseOrderLayout.setVisibility(View.VISIBLE);
            orderImg.setVisibility(View.VISIBLE);
            zhuantiOrderLayout.setVisibility(View.GONE);
            memberOrderLayout.setVisibility(View.GONE);
            xuanchuanLayout.setVisibility(View.VISIBLE);
        } else if (orderType == 2) {
            courseOrderLayout.setVisibility(View.VISIBLE);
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
        // The displayed order time is the moment the screen opened, formatted by TimeUtils.
        orderTime.setText(TimeUtils.getTimeDetail(System.currentTimeMillis()));
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the title_bg colour and passes 0 as StatusBarUtil's alpha
        // argument.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg),0);
    }

    @OnClick({R.id.order_pay_layout, R.id.back_img, R.id.kaitong_tv})
    public void onViewClicked(View view) {
        // The ids in this switch match the three ids in @OnClick and the three listeners the
        // binder installs.
        switch (view.getId()) {
            case R.id.order_pay_layout:
                // The level reported by the installed WeChat app must reach this fixed minimum;
                // otherwise the device-not-supported toast is shown and no request is made.
                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                if (isPaySupported) {
                    // The pay area is disabled while the order request is being set up, and it is
                    // re-enabled as soon as the payTogether call returns.
                    orderPayLayout.setEnabled(false);
                    Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
                    NetUtils.getInstance().payTogether(willPay.getType(), willPay.getPayType(), willPay.getGoodId(), new NetCallBack() {
                        @Override
                        public void onSuccess(String response, String mssage, ResultModel model) {
                            try {
                                // Any of the seven keys below that is missing makes getString
                                // throw JSONException, which the catch turns into a "返回异常" toast
                                // without sending any PayReq.
                                JSONObject json = new JSONObject(response);
                                if (json != null) {
                                    // req is final so the Runnable below can capture it.
                                    final PayReq req = new PayReq();
                                    req.appId = json.getString("appid");
                                    req.partnerId = json.getString("partnerid");
                                    req.prepayId = json.getString("prepayid");
                                    req.nonceStr = json.getString("noncestr");
                                    req.timeStamp = json.getString("timestamp");
                                    // The JSON key "package" goes into packageValue because
                                    // package is a reserved word in Java and cannot be a field
                                    // name.
                                    req.packageValue = json.getString("package");
                                    req.sign = json.getString("sign");
                                    Log.e("paymsg=====", "appId:" + req.appId + "===timeStamp:" + req.timeStamp);
                                    Toast.makeText(PayActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            api.sendReq(req);
                                        }
                                    };

                                    // sendReq runs on a new thread, and finish() closes this
                                    // screen right after that thread starts, without waiting for
                                    // the payment result.
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                    finish();
                                } else {
                                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                                    Toast.makeText(PayActivity.this, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(PayActivity.this, "返回异常", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(boolean dataError, int errorCode, String mssage) {

                        }
                    }, null);
                    orderPayLayout.setEnabled(true);
                } else {
                    Toast.makeText(this, "该设备不支持微信支付", Toast.LENGTH_SHORT).show();
                }
                break;
            // The back icon just closes this screen.
            case R.id.back_img:
                finish();
                break;
            case R.id.kaitong_tv:
                // Passes 3, the value that onCreate uses to show only the member-order layout.
                Intent mIntent=new Intent(PayActivity.this,PayUserActivity.class);
                mIntent.putExtra("orderType",3);
                startActivity(mIntent);
                break;
        }
    }
}
