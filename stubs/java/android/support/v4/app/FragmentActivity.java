// Stand-in for the Android support library (not served on the reachable registries).
package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity (not served here). Nothing in the app
 * extends it; it exists because Glide 3.7.0 names it: its with(...) overloads must resolve at
 * compile time, and Glide.with(Context) tests `context instanceof FragmentActivity` at run time.
 */
public class FragmentActivity extends Activity {
}
