/*
 * Message list screen that only sets a header titled 系统消息; every other callback is empty, it
 * supplies a null adapter and reports 0 from getLineNum.
 */
package com.quavorix.fragment;

import com.quavorix.base.BaseListFragment;
import com.quavorix.base.MyBaseAdapter;

public class MessageFragment extends BaseListFragment {
    @Override
    public void onRetryClick() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean isHaveHead() {
        return true;
    }

    @Override
    protected void setHeadViews() {
        setTitleTv("系统消息");
    }

    @Override
    protected MyBaseAdapter getAdapter() {
        return null;
    }

    @Override
    protected int getLineNum() {
        return 0;
    }
}
