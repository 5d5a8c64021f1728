// Stand-in for the Umeng social SDK, a sign-in and share service (not rebuilt).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's UMAuthListener (not served here). action is 0 for
 * doOauthVerify, 1 for deleteOauth, 2 for getPlatformInfo.
 */
public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
