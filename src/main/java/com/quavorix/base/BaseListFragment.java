package com.quavorix.base;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavorix.R;

import net.solroto.applibrary.base.BaseFragment;
import net.solroto.applibrary.wight.RefreshLayout;

/**
 * A fragment showing one pull-to-refresh list under an optional title. Subclasses give the
 * adapter, the number of columns, whether there is a title (set up in setHeadViews), and handle
 * refresh, load-more and retry.
 */
public abstract class BaseListFragment extends BaseFragment
        implements XRecyclerView.LoadingListener, RefreshLayout.RetryListener {

    protected TextView titleTv;
    protected RefreshLayout refreshLayout;
    protected XRecyclerView recyclerView;

    protected abstract boolean isHaveHead();

    protected abstract void setHeadViews();

    /**
     * The list's adapter, or null for none.
     */
    protected abstract MyBaseAdapter getAdapter();

    /**
     * Number of columns; 0 or 1 means a plain list.
     */
    protected abstract int getLineNum();

    @Override
    public View initTitleView() {
        return null;
    }

    @Override
    public View initRootView() {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = mInflater.inflate(R.layout.fragment_base_list, null);
            titleTv = (TextView) rootView.findViewById(R.id.title_tv);
            refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refesh_ly);
            recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        }
        return rootView;
    }

    @Override
    public void setViews() {
        if (isHaveHead()) {
            titleTv.setVisibility(View.VISIBLE);
            setHeadViews();
        } else {
            titleTv.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(Math.max(1, getLineNum()),
                StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setLoadingListener(this);
        refreshLayout.setRetryListener(this);
        MyBaseAdapter adapter = getAdapter();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    protected void setTitleTv(String title) {
        titleTv.setText(title);
    }
}
