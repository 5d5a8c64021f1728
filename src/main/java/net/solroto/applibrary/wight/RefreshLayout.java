/*
 * Provides a LinearLayout that overlays three status panels (loading, fail and empty) on the
 * content it holds, and switches among them by visibility. The panels are inflated lazily: each
 * show method checks whether emptyView is still null and, if so, builds all three before changing
 * visibility, so callers need no separate setup step. The fail panel's button forwards clicks to a
 * RetryListener, and that wiring is made whichever comes first, the listener or the panels.
 * hideAll hides the panels again so the other children show through.
 */
package net.solroto.applibrary.wight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.solroto.applibrary.R;

public class RefreshLayout extends LinearLayout {
    private Context context;
    private View loadingView;
    private View failView;
    private View emptyView;

    private ArrayList<View> mDefaultViews;
    private RetryListener retryListener;
    private OnRefreshListener refreshListener;

    public RetryListener getRetryListener() {
        return retryListener;
    }

    /**
     * Works in either order with initDeaultView: if the panels already exist the button is wired
     * here, otherwise initDeaultView wires it when it later finds a listener set.
     */
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
        if (failView != null) {
            failView.findViewById(R.id.exception_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so replacing the listener later, or setting
                    // it to null, takes effect without rewiring the button.
                    if (RefreshLayout.this.retryListener != null) {
                        RefreshLayout.this.retryListener.onRetryClick();
                    }
                }
            });
        }
    }

    /**
     * 设置下拉刷新监听器
     */
    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Callers should run this only once; the show methods guard it by calling it only while
     * emptyView is null. isNet true inflates load_fail as the fail panel, false inflates
     * load_nonet.
     */
    public void initDeaultView(boolean isNet) {
        loadingView = LayoutInflater.from(context).inflate(R.layout.load_ing, null, false);
        if (isNet)
            failView = LayoutInflater.from(context).inflate(R.layout.load_fail, null, false);
        else
            failView = LayoutInflater.from(context).inflate(R.layout.load_nonet, null, false);
        emptyView = LayoutInflater.from(context).inflate(R.layout.load_empty, null, false);
        // Full width and height with centered gravity, so whichever panel is visible covers the
        // layout's area.
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Indices 0 to 2 place the panels ahead of any children already in the layout, in the
        // order loading, fail, empty.
        addView(loadingView, 0, lp);
        addView(failView, 1, lp);
        addView(emptyView, 2, lp);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        if (retryListener != null) {
            failView.findViewById(R.id.exception_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RefreshLayout.this.retryListener != null) {
                        RefreshLayout.this.retryListener.onRetryClick();
                    }
                }
            });
        }
    }

    /**
     * Creates the panels with the load_fail variant if needed, then writes margintop as a top
     * margin with zero left, right and bottom margins, for example 48 gives margins (0, 48, 0, 0).
     */
    public void setMarginTop(int margintop) {
        if (emptyView == null) {
            initDeaultView(true);
        }
        LayoutParams lp = (LayoutParams) failView.getLayoutParams();
        lp.setMargins(0, margintop, 0, 0);
        loadingView.setLayoutParams(lp);
        LayoutParams lp2 = (LayoutParams) loadingView.getLayoutParams();
        lp2.setMargins(0, margintop, 0, 0);
        loadingView.setLayoutParams(lp2);
        LayoutParams lp3 = (LayoutParams) emptyView.getLayoutParams();
        lp3.setMargins(0, margintop, 0, 0);
        emptyView.setLayoutParams(lp2);
    }

    /**
     * Each show method hides the other two panels first, so at most one panel is visible after it
     * returns.
     */
    public void showLoadView() {
        if (emptyView == null) {
            initDeaultView(true);
        }
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        if (emptyView == null) {
            initDeaultView(true);
        }
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Shows the image variant of the empty panel: the ScrollView is made visible and the text
        // block hidden, the reverse of showEmpty.
        RelativeLayout textLayout = (RelativeLayout) emptyView.findViewById(R.id.text_layout);
        TextView view = (TextView) emptyView.findViewById(R.id.empty_title);
        ScrollView scroll = (ScrollView) emptyView.findViewById(R.id.empty_img_layout);
        scroll.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the text variant of the empty panel and sets its title; the image ScrollView is
     * hidden.
     */
    public void showEmpty(String title) {
        if (emptyView == null) {
            initDeaultView(true);
        }
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        RelativeLayout textLayout = (RelativeLayout) emptyView.findViewById(R.id.text_layout);
        TextView titleTv = (TextView) emptyView.findViewById(R.id.empty_title);
        ScrollView scroll = (ScrollView) emptyView.findViewById(R.id.empty_img_layout);
        scroll.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
        titleTv.setText(title);
    }

    public void showFailView() {
        if (emptyView == null) {
            initDeaultView(true);
        }
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes false only when the panels do not exist yet; if another show method already built
     * them, the fail panel keeps the load_fail layout.
     */
    public void showNetStateView() {
        if (emptyView == null) {
            initDeaultView(false);
        }
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    /**
     * imgPath is passed straight to Glide's load as an int, which Glide treats as a resource id.
     */
    public void showNoNetView(int imgPath, String title, String message, String btn) {
        if (emptyView == null) {
            initDeaultView(true);
        }
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
        ImageView noNetImg = (ImageView) failView.findViewById(R.id.no_data_img);
        TextView noNetTitle = (TextView) failView.findViewById(R.id.no_data_tv);
        TextView content = (TextView) failView.findViewById(R.id.exception_message);
        TextView noNetBtn = (TextView) failView.findViewById(R.id.exception_button);
        Glide.with(context).load(imgPath).into(noNetImg);
        // Null or empty strings leave the text the layout already holds, so callers can override
        // only some of the title, message and button label.
        if (!TextUtils.isEmpty(title)) {
            noNetTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            content.setText(message);
        }
        if (!TextUtils.isEmpty(btn)) {
            noNetBtn.setText(btn);
        }
    }

    /**
     * Does nothing before the panels exist, since there is nothing to hide.
     */
    public void hideAll() {
        if (emptyView != null) {
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the fail panel's exception_button is clicked.
     */
    public interface RetryListener {
        void onRetryClick();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
