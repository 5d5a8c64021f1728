// Stand-in for the JPush SDK, a push service (not rebuilt).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's TagAliasCallback (not served here): the outcome of
 * JPushInterface.setAliasAndTags (code 0 = set).
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
