// Stand-in for the Android support library (not served on the reachable registries).
package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager (not served here): one item per row (or
 * column) along its orientation, and the positions of the items in view.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    /** Adapter position of the first item in view, or -1 (NO_POSITION). */
    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? -1 : mRecyclerView.findVisiblePosition(true);
    }

    /** Adapter position of the last item in view, or -1 (NO_POSITION). */
    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? -1 : mRecyclerView.findVisiblePosition(false);
    }
}
