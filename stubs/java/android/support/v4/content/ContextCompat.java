// Stand-in for the Android support library (not served on the reachable registries).
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/** Stand-in for the support library's ContextCompat (not served here), on the platform calls. */
public class ContextCompat {

    /** PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
