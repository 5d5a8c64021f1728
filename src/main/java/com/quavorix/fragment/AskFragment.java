/*
 * Fragment whose title-view and root-view hooks both return null and whose setViews and initData
 * hooks do nothing, so it adds no screen content.
 */
package com.quavorix.fragment;

import android.view.View;

import net.solroto.applibrary.base.BaseFragment;

/**
 * 我要发问界面
 */
public class AskFragment extends BaseFragment {

    @Override
    public View initTitleView() {
        return null;
    }

    @Override
    public View initRootView() {
        return null;
    }

    @Override
    public void setViews() {
    }

    @Override
    public void initData() {

    }
}
