// Stand-in for the JPush SDK, a push service (not rebuilt).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the JPush SDK's JPushInterface (not served here). There is no push service: it
 * keeps what it is given in the app's SharedPreferences file "jpush" (key "alias", key "tags",
 * and the registration id it generates once under "registration_id") and does nothing else.
 */
public class JPushInterface {
    private static final String PREFS = "jpush";

    /** The real SDK counts the screen's use here; nothing to do without the service. */
    public static void onResume(Context context) {
    }

    /** The real SDK counts the screen's use here; nothing to do without the service. */
    public static void onPause(Context context) {
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).commit();
        }
        return id;
    }

    /** Keeps the alias and tags (null tags: none) and reports code 0 to the callback. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit().putString("alias", alias);
        if (tags != null) {
            editor.putStringSet("tags", tags);
        } else {
            editor.remove("tags");
        }
        editor.commit();
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
