/*
 * Sends form or multipart POST requests through one shared OkHttp client and turns each JSON reply
 * into a call on a NetCallBack on the main thread. post and postMultipart both build the body from
 * signed, which drops null values and adds the signed-in user's userId and token, then pass the
 * request to execute. execute enqueues it, reads the body on OkHttp's thread and hands it to
 * handle, which parses code, msg and data and posts the matching callback. Transport and parse
 * errors go through fail with dataError true and code -1, and a 401 reply also calls sessionOut,
 * which uses the shared alreadyInHome flag.
 */
package com.quavorix.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.quavorix.activity.MainActivity;
import com.quavorix.appliction.MyApplication;
import com.quavorix.entity.User;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于 OkHttp 的 POST 请求。服务器返回 {"code","msg","data"}：
 * 200 成功，201 "否"但带数据（onFalse），401 登录失效（回到首页处理 sessionOut），其他为失败。
 * 所有回调都在主线程执行。
 */
public class OkHttpUtils {

    /**
     * 登录失效时是否已经打开过首页；MainActivity 处理完 sessionOut 后把它复位为 false。
     */
    public static boolean alreadyInHome = false;

    /**
     * Handler on the main looper; every callback to cb is posted through it, since OkHttp runs
     * onFailure and onResponse on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Connect 15 s, read 30 s, write 60 s; this one client is reused by every request.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * 表单 POST。
     */
    public static void post(String url, Map<String, String> params, NetCallBack cb, Class<?> cls) {
        FormBody.Builder builder = new FormBody.Builder();
        // Params go through signed first, so null values never reach FormBody.Builder.add and the
        // user's userId and token are included.
        for (Map.Entry<String, String> entry : signed(params).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        execute(new Request.Builder().url(url).post(builder.build()).build(), cb, cls);
    }

    /**
     * multipart POST：files 中的每个文件都以 field 字段上传。
     */
    public static void postMultipart(String url, Map<String, String> params, String field, List<File> files,
                                     NetCallBack cb, Class<?> cls) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : signed(params).entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        if (files != null) {
            for (File file : files) {
                // The content type is guessed from the file name's extension, e.g. "a.png" gives
                // image/png; an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                // Every file uses the same part name field, so several files arrive as repeated
                // parts under one name.
                builder.addFormDataPart(field, file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
        }
        execute(new Request.Builder().url(url).post(builder.build()).build(), cb, cls);
    }

    /**
     * 去掉空值，并为已登录用户加上 userId 和 token。
     */
    private static Map<String, String> signed(Map<String, String> params) {
        // LinkedHashMap keeps the caller's parameter order with userId and token after it; as a
        // new map, the caller's map is left unchanged.
        Map<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are dropped; an empty string is kept.
                if (entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // These null checks let a request go out without userId or token when there is no
        // application instance or no signed-in user.
        MyApplication app = MyApplication.getInstance();
        User user = app != null ? app.user : null;
        if (user != null) {
            // Each user field is added only when not null, and it overwrites a params entry of the
            // same name.
            if (user.getId() != null) {
                map.put("userId", user.getId());
            }
            if (user.getToken() != null) {
                map.put("token", user.getToken());
            }
        }
        return map;
    }

    private static void execute(Request request, final NetCallBack cb, final Class<?> cls) {
        // enqueue runs the call asynchronously; both callbacks below run off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(cb, true, -1, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // A missing body becomes an empty string, which handle cannot parse into a
                    // reply with a code, so it ends in fail.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    fail(cb, true, -1, e.getMessage() != null ? e.getMessage() : e.toString());
                    return;
                } finally {
                    // Closed in finally on success and on a read error alike, so the connection is
                    // released before handle runs.
                    response.close();
                }
                // Parsing happens here on the OkHttp thread; only the callback itself is posted to
                // the main thread.
                handle(body, cb, cls);
            }
        });
    }

    /**
     * 解析 {"code","msg","data"} 并按 code 回调。
     */
    private static void handle(String body, final NetCallBack cb, Class<?> cls) {
        final int code;
        final String msg;
        final String dataText;
        Object model = null;
        List list = null;
        try {
            // OrderedField keeps object keys in their text order, so data re-serialized into
            // dataText keeps the server's field order.
            JSONObject json = JSON.parseObject(body, Feature.OrderedField);
            // A reply that is not a JSON object with a code key is a data error, and the raw body
            // becomes the message.
            if (json == null || !json.containsKey("code")) {
                fail(cb, true, -1, body);
                return;
            }
            code = json.getIntValue("code");
            msg = json.getString("msg");
            Object data = json.get("data");
            // data as text: a string as is, anything else re-serialized, e.g. {"id":1} gives
            // {"id":1}; a missing or JSON null data gives "", and the string "null" is turned into
            // "" on the next line.
            String text = data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data);
            dataText = "null".equals(text) ? "" : text;
            // Typed results are built only for code 200 with a class: a JSON array becomes a list
            // of cls with model null; anything else gives an empty list and, unless data is
            // missing or an empty string, model is data cast to cls. Without cls, or for other
            // codes, both stay null.
            if (code == 200 && cls != null) {
                if (data instanceof JSONArray) {
                    list = ((JSONArray) data).toJavaList(cls);
                } else {
                    list = new ArrayList();
                    if (data != null && !"".equals(data)) {
                        model = TypeUtils.cast(data, cls, ParserConfig.getGlobalInstance());
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or cast exception, e.g. data that does not fit cls, also ends as a data
            // error with code -1.
            fail(cb, true, -1, e.getMessage() != null ? e.getMessage() : body);
            return;
        }
        // result is built on this thread and only read by the posted Runnable.
        final ResultModel result = new ResultModel(model, list);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // 200 gives onSuccess, 201 gives onFalse with only the data text, 401 signs out
                // and then fails, any other code fails with dataError false and the server's code
                // and msg.
                if (code == 200) {
                    cb.onSuccess(dataText, msg, result);
                } else if (code == 201) {
                    cb.onFalse(dataText);
                } else if (code == 401) {
                    // sessionOut runs before onFail, so the home screen launch is already
                    // requested when the caller handles the failure.
                    sessionOut();
                    cb.onFail(false, code, msg);
                } else {
                    cb.onFail(false, code, msg);
                }
            }
        });
    }

    /**
     * Posts onFail to the main thread; the callers here use it for transport, read and parse
     * errors, always with dataError true and code -1.
     */
    private static void fail(final NetCallBack cb, final boolean dataError, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.onFail(dataError, code, msg);
            }
        });
    }

    /**
     * 登录失效（账号在别处登录）：只打开一次首页，由它带 sessionOut 退出登录。
     */
    private static void sessionOut() {
        // Later 401 replies skip the launch while the flag stays true.
        if (!alreadyInHome) {
            Context context = MyApplication.context;
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed because the application context, not an Activity, starts the
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sessionOut", true);
            context.startActivity(intent);
        }
        alreadyInHome = true;
    }
}
