// Stand-in for the Pgyer SDK, a crash and update service (not rebuilt).
package com.pgyersdk.crash;

import android.content.Context;

/**
 * Stand-in for the Pgyer SDK's PgyCrashManager (not served here). There is no crash reporting
 * service: register keeps the application context until unregister, and nothing else happens.
 */
public class PgyCrashManager {
    private static Context context;

    public static void register(Context context) {
        PgyCrashManager.context = context.getApplicationContext();
    }

    public static void unregister() {
        context = null;
    }
}
