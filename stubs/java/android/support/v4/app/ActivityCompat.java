// Stand-in for the Android support library (not served on the reachable registries).
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/** Stand-in for the support library's ActivityCompat (not served here), on the platform calls. */
public class ActivityCompat extends ContextCompat {

    /** Asks the user; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
