// Stand-in for the Android support library (not served on the reachable registries).
package android.support.v7.widget;

/**
 * Stand-in for the support library's StaggeredGridLayoutManager (not served here): spanCount items
 * side by side across its orientation, laid out in rows.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = spanCount;
        mOrientation = orientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }
}
