// Stand-in for the WeChat SDK, a billing and sign-in service (not rebuilt; pay always answers unpaid).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's PayResp (not served here): the answer to a PayReq (type 5).
 */
public class PayResp extends BaseResp {
    public static final int TYPE = 5;

    @Override
    public int getType() {
        return TYPE;
    }
}
