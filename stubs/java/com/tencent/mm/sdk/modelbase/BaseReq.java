// Stand-in for the WeChat SDK, a billing and sign-in service (not rebuilt; pay always answers unpaid).
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq (not served here): the base of the requests sent to
 * WeChat with IWXAPI.sendReq.
 */
public abstract class BaseReq {
}
