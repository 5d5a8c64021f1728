// Stand-in for the WeChat SDK, a billing and sign-in service (not rebuilt; pay always answers unpaid).
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp (not served here): WeChat's answer to a request, with its
 * result code (0 done, -1 failed, -2 the user backed out) and the kind of request it answers.
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
