// Stand-in for the Android support library (not served on the reachable registries).
package android.support.v7.widget;

/** Stand-in for the support library's OrientationHelper (not served here): its orientation constants. */
public abstract class OrientationHelper {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
}
