package net.solroto.okhttp;

/**
 * 网络请求回调（在主线程执行）。
 * onSuccess: 服务器返回 code 200；onFail: 其他 code、网络异常或数据无法解析；
 * onFalse: code 201，结果为"否"但带有数据（如未购买课程的试看信息）。
 */
public abstract class NetCallBack {

    /**
     * @param response data 字段的原文（无数据时为 ""）
     * @param mssage   服务器返回的 msg
     * @param model    data 按传入的类解析后的结果
     */
    public abstract void onSuccess(String response, String mssage, ResultModel model);

    /**
     * @param dataError true 表示网络异常或返回内容无法解析
     * @param errorCode 服务器返回的 code（网络异常时为 -1）
     * @param mssage    错误信息
     */
    public abstract void onFail(boolean dataError, int errorCode, String mssage);

    /**
     * code 201 时调用，data 为 data 字段的原文。默认不处理。
     */
    public void onFalse(String data) {
    }
}
