// Stand-in for the WeChat SDK, a billing and sign-in service (not rebuilt; pay always answers unpaid).
package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK's constants.Build (not served here): the SDK level from which
 * WeChat supports pay requests.
 */
public final class Build {
    public static final int PAY_SUPPORTED_SDK_INT = 570425345;

    private Build() {
    }
}
