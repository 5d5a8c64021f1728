/*
 * Wraps each server call as one method that builds its form fields with params. It then hands
 * those fields, the APPURL endpoint, the callback and the result class to OkHttpUtils.post, or to
 * postMultipart when files go along. Callers reach it through getInstance, which creates one
 * shared instance on first use. The instance keeps no fields of its own, so the methods share no
 * state between calls.
 */
package com.quavorix.http;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.solroto.okhttp.NetCallBack;

/**
 * 服务器接口：每个方法向 APPURL 中对应的地址 POST 表单（带文件时为 multipart），
 * 回调在主线程执行；model 为 data 要解析成的类，可以为 null。
 */
public class NetUtils {

    /**
     * volatile ensures other threads see a fully constructed instance once it is assigned, which
     * the double-checked locking in getInstance depends on.
     */
    private static volatile NetUtils instance;

    private NetUtils() {
    }

    public static NetUtils getInstance() {
        // Checking first without the lock keeps every call after creation free of synchronization.
        if (instance == null) {
            synchronized (NetUtils.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock; without this, two
                // instances could be made.
                if (instance == null) {
                    instance = new NetUtils();
                }
            }
        }
        return instance;
    }

    /** 由键值对（key1, value1, key2, value2 ...）组成参数表 */
    private static Map<String, String> params(Object... kv) {
        // LinkedHashMap keeps the pairs in the order given, so the fields go out in call order. A
        // repeated key overwrites the earlier value but keeps its first position.
        Map<String, String> map = new LinkedHashMap<>();
        // Steps two at a time and stops when no value follows, so an odd trailing key is dropped:
        // params("a", 1, "b") gives {a=1}, and params() gives an empty map.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // Keys and non-null values become strings through String.valueOf, so an int page of 2
            // becomes "2". A null value is stored as null rather than as the text "null".
            map.put(String.valueOf(kv[i]), kv[i + 1] == null ? null : String.valueOf(kv[i + 1]));
        }
        return map;
    }

    // ---------------- 登录 / 注册 ----------------

    /** 手机号 + 验证码登录 */
    public void login(String phone, String code, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.LOGIN, params("phone", phone, "code", code), callBack, model);
    }

    /** 登录验证码 */
    public void getCaptcha(String phone, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.LOGINCAPTCHA, params("phone", phone), callBack, model);
    }

    /** 微信登录：未绑定手机号的 openId 返回失败 */
    public void wechatLogin(String openId, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.WECHATLOGIN, params("openId", openId), callBack, model);
    }

    /** 绑定手机号验证码 */
    public void getBindCode(String phone, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.BINDCODE, params("phone", phone), callBack, model);
    }

    /** 微信注册（绑定手机号） */
    public void wechatRegister(String phone, int code, String openId, String nickname, int sex, String headImgUrl,
                               NetCallBack callBack, Class<?> model) {
        // code and sex are ints here and are turned into their decimal text, so sex 2 becomes "2".
        OkHttpUtils.post(APPURL.WECHATREGISTER, params("phone", phone, "code", code, "openId", openId,
                "nickname", nickname, "sex", sex, "headImgUrl", headImgUrl), callBack, model);
    }

    /** 退出登录 */
    public void loginOut(NetCallBack callBack, Class<?> model) {
        // params() with no arguments gives an empty map, so this request carries no fields of its
        // own.
        OkHttpUtils.post(APPURL.EXITLOGIN, params(), callBack, model);
    }

    /** 用户协议 */
    public void getRude(NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.GETRUDE, params(), callBack, model);
    }

    /** 最新版本，type 1 为安卓 */
    public void versionUpdate(String type, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.VERSIONUPDATE, params("type", type), callBack, model);
    }

    // ---------------- 个人资料 ----------------

    /** 个人资料、职称列表和省市区 */
    public void getMyMessage(NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.MYPAGE, params(), callBack, model);
    }

    /**
     * The field is sent as nickname, spelled differently from the method name.
     */
    public void setNikename(String nickName, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.SETNIKENAME, params("nickname", nickName), callBack, model);
    }

    /** 修改手机号的验证码 */
    public void setPhoneCode(String phone, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.SETPHONECODE, params("phone", phone), callBack, model);
    }

    public void setPhone(String phone, String code, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.SETPHONE, params("phone", phone, "code", code), callBack, model);
    }

    /** 职称，id 为职称 id */
    public void setWorkName(String id, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.SETWORK, params("id", id), callBack, model);
    }

    /** 性别：1 女，2 男 */
    public void setSex(int sex, NetCallBack callBack, Class<?> model) {
        // The int is sent as text, so setSex(1, ...) posts sex as "1".
        OkHttpUtils.post(APPURL.SETSEX, params("sex", sex), callBack, model);
    }

    /** 地区，id 为省、市或区的 id */
    public void setArea(String id, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.SETAREA, params("id", id), callBack, model);
    }

    /** 上传头像（字段 file） */
    public void setHeader(File file, NetCallBack callBack, Class<?> model) {
        // The multipart body has no plain fields, only the one picture, wrapped in an immutable
        // single-element list under the field name file.
        OkHttpUtils.postMultipart(APPURL.SETHEADER, params(), "file", Collections.singletonList(file), callBack, model);
    }

    // ---------------- 搜索 ----------------

    public void getHotSearch(NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.HOTSEARCH, params(), callBack, model);
    }

    /** 最近搜索 */
    public void getNearSearch(NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.NEARSEARCH, params(), callBack, model);
    }

    public void delSigleSearch(String id, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.DELSINGLESEARCH, params("id", id), callBack, model);
    }

    public void clearSearch(NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.CLEARSEARCH, params(), callBack, model);
    }

    /**
     * @param type  newest / hottest
     * @param price default / low / high
     * @param page  the page, from 1, of rows results
     */
    public void search(String type, String price, String keyword, int page, int rows, NetCallBack callBack, Class<?> model) {
        // All five pairs go into the map even when a value is null. page and rows are stringified
        // ints, so page 1 with rows 10 posts "1" and "10".
        OkHttpUtils.post(APPURL.SEARCH, params("type", type, "price", price, "keyword", keyword, "page", page, "rows", rows),
                callBack, model);
    }

    // ---------------- 浏览记录 / 消息 ----------------

    public void getHistory(NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.HISTORYRECORD, params(), callBack, model);
    }

    /** map 的值为 {"type":..,"typeId":..}，每条一个字段 */
    public void delHistory(Map<String, String> map, NetCallBack callBack, Class<?> model) {
        // Copies the caller's map into a new LinkedHashMap, so entries go out in that map's
        // iteration order and later changes to the caller's map do not reach the request. A null
        // map makes the constructor throw NullPointerException.
        OkHttpUtils.post(APPURL.DELHISTORYRECORD, new LinkedHashMap<>(map), callBack, model);
    }

    public void getMsg(int page, int rows, NetCallBack callBack, Class<?> model) {
        // page and rows are stringified the same way as in search.
        OkHttpUtils.post(APPURL.GETMSGLIST, params("page", page, "rows", rows), callBack, model);
    }

    public void delMsg(String id, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.DELETEMSG, params("id", id), callBack, model);
    }

    // ---------------- 课程 ----------------

    public void courseDetail(String courseId, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.COURSEDETAIL, params("courseId", courseId), callBack, model);
    }

    /** 视频地址与试看时长：已购买走 onSuccess，未购买走 onFalse */
    public void preventCOntroller(String courseId, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.PREVENTCONTROLLER, params("courseId", courseId), callBack, model);
    }

    /** 记录一次视频观看 */
    public void addWatchTime(String videoId, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.ADDVIDEOTIMES, params("videoId", videoId), callBack, model);
    }

    /** 作业提交（图片字段 files） */
    public void updateWork(String id, String content, List<File> files, NetCallBack callBack, Class<?> model) {
        // Same call shape as askQuestion: id and content as plain fields, and every file in files
        // under the one field name files.
        OkHttpUtils.postMultipart(APPURL.UPDATEWORK, params("id", id, "content", content), "files", files, callBack, model);
    }

    /** 课程内提问（图片字段 files） */
    public void askQuestion(String id, String content, List<File> files, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.postMultipart(APPURL.ASKQUESTION, params("id", id, "content", content), "files", files, callBack, model);
    }

    // ---------------- 支付（返回微信预支付参数） ----------------

    /**
     * @param payType 0 学习包，2 课程，3 专题，5 VIP
     */
    public void payTogether(int type, int payType, String goodId, NetCallBack callBack, Class<?> model) {
        // The three values are passed through unchanged; payType is not checked against the listed
        // codes here.
        OkHttpUtils.post(APPURL.COURSEPAY, params("type", type, "payType", payType, "goodId", goodId), callBack, model);
    }

    /** 开通店铺会员 */
    public void payShop(int type, String goodId, String barberTypeId, String name, String address, String districtId,
                        NetCallBack callBack, Class<?> model) {
        // All six values go through params, so a null name, address or districtId stays a null
        // value in the map.
        OkHttpUtils.post(APPURL.SHOPOPENPAY, params("type", type, "goodId", goodId, "barberTypeId", barberTypeId,
                "name", name, "address", address, "districtId", districtId), callBack, model);
    }

    /** 店铺续费 */
    public void payXufeiShop(String shopId, NetCallBack callBack, Class<?> model) {
        OkHttpUtils.post(APPURL.SHOPXUFEIPAY, params("shopId", shopId), callBack, model);
    }

    /** 店铺升级 */
    public void payUpdateShop(int type, String goodId, String shopId, NetCallBack callBack, Class<?> model) {
        // type is stringified like the other int fields; goodId and shopId are sent as given.
        OkHttpUtils.post(APPURL.SHOPSHENGJIPAY, params("type", type, "goodId", goodId, "shopId", shopId), callBack, model);
    }
}
