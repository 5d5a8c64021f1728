// Stand-in for XRecyclerView, the pull-to-refresh list (not served here).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the XRecyclerView library (not served here): a pull-to-refresh list on the
 * RecyclerView stand-in. The adapter given to setAdapter is wrapped so that position 0 is the
 * refresh header and item i is at position i + 1. Dragging down from the top by more than 60dp
 * and letting go calls onRefresh (until refreshComplete); a drag that ends at the bottom of a list
 * longer than the view calls onLoadMore (until loadMoreComplete), if loading more is enabled.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;

    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mPullStart = -1;
    private final LinearLayout mHeader;
    private final ImageView mArrow;
    private final TextView mStatus;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setPadding(pad, pad, pad, pad);
        mHeader.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mArrow = new ImageView(context);
        mStatus = new TextView(context);
        mStatus.setPadding(pad, 0, 0, 0);
        mHeader.addView(mArrow);
        mHeader.addView(mStatus);
        mHeader.setVisibility(GONE);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0 && mLoadingMoreEnabled && !mLoadingMore && !mRefreshing && mLoadingListener != null
                        && canScrollVertically(-1) && !canScrollVertically(1)) {
                    mLoadingMore = true;
                    mLoadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    /** The header here shows text, not an animated indicator, so the style changes nothing. */
    public void setRefreshProgressStyle(int style) {
    }

    /** No loading-more indicator is shown here, so the style changes nothing. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** The arrow shown in the header while pulling. */
    public void setArrowImageView(int resId) {
        mArrow.setImageResource(resId);
    }

    /** Ends the refresh that onRefresh started and hides the header. */
    public void refreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    /** Ends the load that onLoadMore started, so the next one can come. */
    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean refresh = false;
        float pull = e.getY() - mPullStart;
        boolean pulling = mPullStart >= 0 && getScrollY() == 0;
        float threshold = 60 * getResources().getDisplayMetrics().density;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPullStart = mPullRefreshEnabled && !mRefreshing && mLoadingListener != null && getScrollY() == 0 ? e.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullStart >= 0) {
                    mArrow.setVisibility(VISIBLE);
                    mStatus.setText(pull >= threshold ? "释放立即刷新" : "下拉刷新");
                    mHeader.setVisibility(pulling && pull > 0 ? VISIBLE : GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (e.getActionMasked() == MotionEvent.ACTION_UP && pulling && pull >= threshold) {
                    refresh = mRefreshing = true;
                    mArrow.setVisibility(GONE);
                    mStatus.setText("正在刷新...");
                } else if (!mRefreshing) {
                    mHeader.setVisibility(GONE);
                }
                mPullStart = -1;
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(e);
        if (refresh) {
            mLoadingListener.onRefresh();
        }
        return handled;
    }

    /** Puts the refresh header before the caller's items and passes their changes on. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ViewHolder(mHeader) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_REFRESH_HEADER : mInner.getItemViewType(position - 1);
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
