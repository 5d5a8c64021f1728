// Stand-in for the Android support library (not served on the reachable registries).
package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment (not served here). Nothing in the app uses it; it
 * exists because Glide 3.7.0's with(Fragment) overload names it, so calls to Glide.with(...)
 * must be able to resolve it at compile time. The app's fragments are android.app.Fragment.
 */
public class Fragment {
}
