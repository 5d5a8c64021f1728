// Stand-in for the Umeng social SDK, a sign-in and share service (not rebuilt).
package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's SHARE_MEDIA (not served here): the platforms the app signs
 * in with or shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}
