/*
 * App ids and keys for WeChat, Sina Weibo and QQ, held as implicitly public static final interface
 * constants.
 */
package com.quavorix.utils;

/**
 * 各版本配置信息
 */

public interface LocalConfig {

    String UM_WECHAT_KEY = "YOUR_WECHAT_APP_ID";
    String UM_WECHA_SELT = "YOUR_WECHAT_APP_SECRET";
    String UM_SINA_KEY = "YOUR_SINA_APP_KEY";
    String UM_SINA_SELT = "YOUR_SINA_APP_SECRET";
    String UM_QQ_KEY = "YOUR_QQ_APP_ID";
    String UM_QQ_SELT = "YOUR_QQ_APP_KEY";
}
