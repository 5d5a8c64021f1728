package com.quavorix.http;

/**
 * 定义 请求服务器接口地址
 */
public interface APPURL {
    /**
     * 服务器地址
     */
    String BASE_URL = System.getProperty("base.url", "http://server.example");
    /**
     * 登录接口
     */
    String LOGIN = BASE_URL + "/app/login";
    /**
     * 获取验证码
     */
    String LOGINCAPTCHA = BASE_URL + "/app/smsSend/login";
    /**
     * 微信登录
     */
    String WECHATLOGIN = BASE_URL + "/app/weChatLogin";
    /**
     * 微信绑定手机号
     */
    String WECHATBINDPHONE = BASE_URL + "/wechat/bind";
    /**
     * 微信注册
     */
    String WECHATREGISTER = BASE_URL + "/app/registered";
    /**
     * 绑定手机号
     */
    String BINDCODE = BASE_URL + "/app/smsSend/bind";
    /**
     * 版本更新
     */
    String VERSIONUPDATE = BASE_URL + "/apk/apkInfo";
    /**
     * 我的页面
     */
    String MYPAGE = BASE_URL + "/app/mine/myInfo";
    /**
     * 设置头像
     */
    String SETHEADER = BASE_URL + "/app/user/modifyHeadPic";
    /**
     * 防盗链
     */
    String PREVENTCONTROLLER = BASE_URL + "/app/preventHotlinking/hotlinking";
    /**
     * 设置昵称
     */
    String SETNIKENAME = BASE_URL + "/app/user/modifyNickname";
    /**
     * 设置性别
     */
    String SETSEX = BASE_URL + "/app/user/modifyGender";
    /**
     * 设置地区
     */
    String SETAREA = BASE_URL + "/app/user/modifyDistrict";
    /**
     * 修改手机号
     */
    String SETPHONE = BASE_URL + "/app/user/modifyPhone";
    /**
     * 修改手机号发送验证码
     */
    String SETPHONECODE = BASE_URL + "/app/smsSend/changePhone";
    /**
     * 设置职称
     */
    String SETWORK = BASE_URL + "/app/user/modifyPtitle";
    /**
     * 搜索
     */
    String SEARCH = BASE_URL + "/app/searchCouSub/search";
    /**
     * 搜索记录
     */
    String NEARSEARCH = BASE_URL + "/app/search/record";
    /**
     * 热门搜索
     */
    String HOTSEARCH = BASE_URL + "/app/search/hot";
    /**
     * 取消首页搜索对应的关键字
     */
    String CLEARSEARCH = BASE_URL + "/app/search/deleteAll";
    /**
     * 取消首页搜索对应的某个关键字
     */
    String DELSINGLESEARCH = BASE_URL + "/app/search/delete";
    /**
     * 课程详情
     */
    String COURSEDETAIL = BASE_URL + "/app/courseInfo/courseInfoList";
    /**
     * 课程详情专题
     */
    String LISTCOURSEDETAIL = BASE_URL + "/app/subject/subjectInfo";
    /**
     * 课程详情记录视频播放信息
     */
    String ADDVIDEOTIMES = BASE_URL + "/app/courseReocrd/insertPlayRecordStatistic";
    /**
     * 课程内提问
     */
    String ASKQUESTION = BASE_URL + "/app/askQuestion/question";
    /**
     * 提问
     */
    String UPDATEWORK = BASE_URL + "/app/askQuestion/ask";
    /**
     * 支付入口
     */
    String COURSEPAY = BASE_URL + "/app/appPay/unifiedorder";
    /**
     * 退出登录
     */
    String EXITLOGIN = BASE_URL + "/app/appUser/exitLogin";
    /**
    * 微信支付回调地址
    */
    String WECHAT_Pay = "http://203.0.113.7:10086/salon-art-circle/weixin/willPay.do";
    /**
     * 消息列表
     */
    String GETMSGLIST = BASE_URL + "/app/messsage/list";
    /**
     * 删除消息
     */
    String DELETEMSG = BASE_URL + "/app/messsage/delete";
    /**
     * 协议入口
     */
    String GETRUDE = BASE_URL + "/app/agreementInfo";
    /**
     * 浏览记录
     */
    String HISTORYRECORD = BASE_URL + "/app/browseHistory/list";
    /**
     * 删除浏览记录
     */
    String DELHISTORYRECORD = BASE_URL + "/app/browseHistory/delete";
    /**
     * 店铺续费支付
     */
    String SHOPXUFEIPAY = BASE_URL + "/app/appPay/unifiedorderShopRenew";
    /**
     * 店铺升级支付
     */
    String SHOPSHENGJIPAY = BASE_URL + "/app/appPay/unifiedorderShopUpgrade";
    /**
     * 店铺续费费用
     */
    String SHOPPAY = BASE_URL + "/app/appPay/shopRenewFee";
    /**
     * 店铺开通支付
     */
    String SHOPOPENPAY = BASE_URL + "/app/appPay/unifiedorderShop";
    /**
     * 升店信息
     */
    String SHOPUPDATEPAY = BASE_URL + "/app/appPay/shopUpgradeFees";
    /**
     * 分享链接
     */
    String SHARE = BASE_URL + "/app/userShare/share";
}
