package net.solroto.applibrary.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base fragment: onCreateView keeps the inflater, asks the subclass for its title and root views,
 * then lets it set up its views and load its data. The host activity passes on BACK keys
 * ({@link #onKeyDown}) and network changes ({@link #onNetChange}).
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected LayoutInflater mInflater;

    public abstract View initTitleView();

    /**
     * Returns the fragment's view (may be null). Subclasses keep it in rootView and hand the same
     * view back when the fragment's view is created again.
     */
    public abstract View initRootView();

    public abstract void setViews();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        initTitleView();
        rootView = initRootView();
        if (rootView != null) {
            // A reused rootView was unbound in onDestroyView; bind again so setViews finds its views.
            ButterKnife.bind(this, rootView);
        }
        setViews();
        initData();
        return rootView;
    }

    /**
     * Closes the host activity.
     */
    public void finish() {
        getActivity().finish();
    }

    /**
     * Key events handed on by the host; returns true when the fragment consumed the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Called by the host when connectivity changes; netState as NetUtil.getNetWorkState
     * (-1 none, 0 mobile, 1 wifi).
     */
    public void onNetChange(int netState) {
    }
}
