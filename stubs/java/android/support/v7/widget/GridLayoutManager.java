// Stand-in for the Android support library (not served on the reachable registries).
package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's GridLayoutManager (not served here): rows of spanCount items. */
public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }
}
