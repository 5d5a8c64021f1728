/*
 * Receives WeChat payment results: when the activity is created or re-delivered, the intent goes
 * to the IWXAPI, which calls back onResp. Only pay responses are handled. Each result shows a
 * toast, posts a BussEvent on EventBus for listeners elsewhere, and closes the activity. On
 * success it also reads the stored purchase type to log a matching analytics event.
 */
package com.quavorix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quavorix.event.BussEvent;
import com.quavorix.utils.SPUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.ToastUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // onNewIntent reuses this api, so it depends on onCreate having run first.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so later getIntent calls see the new result, not the first
		// one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("errpay====", "onPayFinish "+resp.errCode);
		// 5: pay response
		if (resp.getType() == 5&&Integer.valueOf(resp.errCode)!=null) {
			// -2 means the user cancelled, -1 means failure, and 0 means success.
			switch (resp.errCode) {
				case -2:
					ToastUtil.shortShowToast("支付取消");
					EventBus.getDefault().post(new BussEvent(BussEvent.Pay_Canale));//支付取消
					finish();
					break;
				case -1:
					ToastUtil.shortShowToast("支付失败，请重新支付");
					EventBus.getDefault().post(new BussEvent(BussEvent.Pay_Fail));//支付失败
					finish();
					break;
				case 0:
					ToastUtil.shortShowToast("支付成功");
					// A buyType that was never saved reads as -1, which logs no analytics event,
					// but After_Pay is still posted.
					int buyType = SPUtils.getIntegerSP("buyType", -1);
					if (buyType == 1) {
						String courseName = SPUtils.getStringSP("courseName", "");
						// The course event is skipped when no course name is stored.
						if (!TextUtils.isEmpty(courseName)) {
							HashMap<String, String> coursemap = new HashMap<String, String>();
							coursemap.put("coursePayNum", "课程名称："+courseName);
							//购买课程
							MobclickAgent.onEvent(this, "buyCourseNum", coursemap);
						}
					}else if(buyType == 2){
						//购买个人会员
						MobclickAgent.onEvent(this, "personalMemberNum");
					}else if(buyType == 3){
						//购买店铺会员
						MobclickAgent.onEvent(this, "shopMemberNum");
					}
					EventBus.getDefault().post(new BussEvent(BussEvent.After_Pay));//支付结束
					finish();
					break;
					
				// Any other code is treated the same as -1.
				default:
					ToastUtil.shortShowToast("支付失败，请重新支付");
					EventBus.getDefault().post(new BussEvent(BussEvent.Pay_Fail));//支付失败
					finish();
					break;
			}
		}
	}

}
