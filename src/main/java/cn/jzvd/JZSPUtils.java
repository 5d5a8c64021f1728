/*
 * Keeps one lazily cached SharedPreferences file and wraps it in static save and get helpers for
 * strings, booleans, ints and longs. Every helper first goes through getSp, so all reads and
 * writes share that one file. Each save does nothing for a null or empty key and otherwise writes
 * through commit. Getters return the caller's default for an empty key, except the string getter,
 * which returns null.
 */
package cn.jzvd;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * sp存取的工具类
 *
 */

public class JZSPUtils {
	private static String APP_NAME = "solroto";
	/**
	 * Set on the first getSp call and reused by every helper after that.
	 */
	private static SharedPreferences sp;

	private JZSPUtils() {
	}

	/**
	 * The first call fixes the cached instance, so later context arguments are ignored and every
	 * method shares the one "solroto" file.
	 */
	public static SharedPreferences getSp(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		}
		return sp;
	}

	/**
	 * 保存string到sp
	 * @param context
	 * @param attrName
	 * @param value
	 */
	public static void saveStringToSP(Context context, String attrName, String value) {
		// A null or empty attrName makes the call a no-op, so nothing is written.
		if (!TextUtils.isEmpty(attrName)) {
			SharedPreferences sharedPref = getSp(context);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(attrName, value);
			// commit writes on the calling thread before returning, and its boolean success result
			// is ignored.
			editor.commit();
		}
	}

	/**
	 * 保存boolean到sp
	 * @param context
	 * @param attrName
	 * @param value
	 */
	public static void saveBooleanToSP(Context context, String attrName, boolean value) {
		if (!TextUtils.isEmpty(attrName)) {
			SharedPreferences sharedPref = getSp(context);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean(attrName, value);
			editor.commit();
		}
	}

	/**
	 * 从sp中根据attrName获取boolean值
	 * @param context
	 * @param attrName
	 * @param defValue
	 * @return
	 */
	public static boolean getBooleanSP(Context context, String attrName, boolean defValue) {
		SharedPreferences sharedPref = getSp(context);
		if (!TextUtils.isEmpty(attrName)) {
			return sharedPref.getBoolean(attrName, defValue);
		}
		return defValue;
	}

	/**
	 * Unlike the other getters, an empty or null attrName gives null rather than defValue:
	 * getStringSP(ctx, "", "x") returns null.
	 */
	public static String getStringSP(Context context, String attrName, String defValue) {
		SharedPreferences sharedPref = getSp(context);
		String data = null;
		if (!TextUtils.isEmpty(attrName)) {
			data = sharedPref.getString(attrName, defValue);
		}
		return data;
	}


	public static void saveIntegerToSP(Context context, String attrName, int value) {
		if (!TextUtils.isEmpty(attrName)) {
			SharedPreferences sharedPreferences = getSp(context);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt(attrName, value);
			editor.commit();
		}
	}
	/**
	 * 从sp中根据attrName获取int值
	 * @param context
	 * @param attrName
	 * @return
	 */
	public static int getIntegerSP(Context context, String attrName, int defValue) {
		// Starting from defValue means an empty key returns the default without reading the file.
		int save = defValue;
		SharedPreferences sharedPref = getSp(context);
		if (!TextUtils.isEmpty(attrName)) {
			save = sharedPref.getInt(attrName, defValue);
		}
		return save;
	}

	public static void saveLongToSP(Context context, String attrName, long value) {
		if (!TextUtils.isEmpty(attrName)) {
			SharedPreferences sharedPref = getSp(context);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putLong(attrName, value);
			editor.commit();
		}
	}

	/**
	 * The primitive result is boxed to Long, so callers always get a non-null value.
	 */
	public static Long getLongSP(Context context, String attrName, long defValue) {
		long save = defValue;
		SharedPreferences sharedPref = getSp(context);
		if (!TextUtils.isEmpty(attrName)) {
			save = sharedPref.getLong(attrName, defValue);
		}
		return save;
	}
}
