/*
 * Static helpers over one lazily opened private SharedPreferences file that store and read
 * strings, booleans, ints and JSON beans, each write committed synchronously through an Editor.
 * Encrypted entries pass through CommonCipher, which is given APP_NAME as its first argument.
 * saveByDes and getByDes add and remove one layer. saveBean encrypts its JSON before handing it to
 * saveByDes, so beans carry two layers that getBean removes in turn.
 */
package com.quavorix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.haitao.common.utils.CommonCipher;

/**
 * sp存储类
 */
public class SPUtils {

    private SPUtils() {

    }

    /**
     * Used as the preferences file name and passed to every CommonCipher call, so changing it
     * points all helpers at a different file.
     */
    private static String APP_NAME = "solroto";
    private static SharedPreferences sp;

    /**
     * Opens the file on the first call and caches it in sp; later calls return the cached
     * instance.
     */
    public static SharedPreferences getSp() {
        if (sp == null) {
            sp = Tools.getContext().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * 以key-value的形式存储一个字符串到sp中
     * @param key
     * @param valueStr
     */
    public static void saveStringToSP(String key, String valueStr) {
        // A null or empty key makes this a no-op.
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getSp();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, valueStr);
            editor.commit();
        }
    }

    /**
     * 以key-value的形式存储一个boolean值到sp中
     *
     * @param key
     * @param value
     */
    public static void saveBooleanToSP(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getSp();
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }


    /**
     * 读取一个用key标识的boolean值
     *
     * @param key
     * @param defaultBoolean
     * @return
     */
    public static boolean getBooleanSP(String key, boolean defaultBoolean) {
        SharedPreferences sp = getSp();
        return !TextUtils.isEmpty(key) ? sp.getBoolean(key, defaultBoolean) : defaultBoolean;
    }


    /**
     * 读取一个用key标识的字符串
     *
     * @param key
     * @return
     */
    public static String getStringSP(String key, String defaultValue) {
        SharedPreferences sp = getSp();
        // Unlike the boolean and int readers, an empty or null key returns null here rather than
        // defaultValue.
        return !TextUtils.isEmpty(key) ? sp.getString(key, defaultValue) : null;
    }


    /**
     * 以key-value的形式存储一个integer值到sp中
     *
     * @param key
     * @param value
     */
    public static void saveIntegerToSP(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getSp();
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }


    /**
     * 读取一个用key标识的Integer值
     *
     * @param key
     * @return
     */
    public static int getIntegerSP(String key, int defaultInteger) {
        SharedPreferences sp = getSp();
        return !TextUtils.isEmpty(key) ? sp.getInt(key, defaultInteger) : defaultInteger;
    }

    /**
     * 根据bean类对象的属性 以JSON的形式存储到sp中
     *
     * @param key
     * @param o
     */
    public static void saveBean(String key, Object o) {
        if (!TextUtils.isEmpty(key) && o != null) {
            String json = JSON.toJSONString(o);
            saveByDes(key, CommonCipher.encrypt(APP_NAME, json));
        }
    }

    /**
     * 读取加密存储的字符串并解密
     *
     * @param key
     * @return
     */
    public static String getByDes(String key) {
        String content = null;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getSp();
            content = sp.getString(key, "");
        }
        // A missing key and a stored empty string both read as "" and yield null; any other text
        // is decrypted once.
        return "".equals(content) ? null : CommonCipher.decrypt(APP_NAME, content);
    }

    /**
     * 以key-value的形式存储一个字符串到sp中
     * 加密后存储
     *
     * @param key
     * @param content
     */
    public static void saveByDes(String key, String content) {
        // content must be non-null; an empty string is still encrypted and stored.
        if (!TextUtils.isEmpty(key) && content != null) {
            SharedPreferences sp = getSp();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, CommonCipher.encrypt(APP_NAME, content));
            editor.commit();
        }
    }

    /**
     * 删除key标识的数据
     *
     * @param context
     * @param key
     */
    public static void delete(Context context, String key) {
        // The key goes to remove without the emptiness check the other helpers make.
        SharedPreferences sp = getSp();
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 根据bean类key标识的属性 读取JSON数据
     * 解析成cls类型的bean类对象
     *
     * @param key
     * @param cls
     * @return
     */
    public static Object getBean(String key, Class<?> cls) {
        // Stays null when the key is empty or the stored value comes back empty after decryption.
        Object object = null;
        if (!TextUtils.isEmpty(key)) {
            // getByDes strips the outer layer added by saveByDes, and the decrypt below strips the
            // inner one added in saveBean, before fastjson maps the JSON onto cls.
            String json = getByDes(key);
            if (!TextUtils.isEmpty(json)) {
                object = JSON.parseObject(
                        CommonCipher.decrypt(APP_NAME, json), cls);
            }
        }
        return object;
    }
}
