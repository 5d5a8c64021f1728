// Stand-in for the WeChat SDK, a billing and sign-in service (not rebuilt; pay always answers unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (not served here). There is no WeChat app on this
 * host, so the IWXAPI it makes plays WeChat's part:
 * <ul>
 * <li>getWXAppSupportAPI() reports a WeChat that supports pay;</li>
 * <li>sendReq(PayReq) answers UNPAID: WeChat hands the result back by starting the app's
 * &lt;package&gt;.wxapi.WXPayEntryActivity (on the main thread, FLAG_ACTIVITY_NEW_TASK) with the
 * extras {@value #EXTRA_TYPE} = 5 (a pay response) and {@value #EXTRA_ERR_CODE} = -2 (the payer
 * backed out);</li>
 * <li>handleIntent reads those two extras back into a PayResp and hands it to
 * IWXAPIEventHandler.onResp; an intent without them is not WeChat's and gives false.</li>
 * </ul>
 */
public class WXAPIFactory {
    static final String EXTRA_TYPE = "wxapi_command_type";
    static final String EXTRA_ERR_CODE = "wxapi_errcode";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {
        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return Build.PAY_SUPPORTED_SDK_INT;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            final Intent answer = new Intent();
            answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_TYPE, PayResp.TYPE);
            answer.putExtra(EXTRA_ERR_CODE, -2);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(answer);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayResp.TYPE
                    || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
