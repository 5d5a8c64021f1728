/*
 * Shows the user's messages in a pull-to-refresh list fetched page by page from the server.
 * setResultRecycle configures the XRecyclerView, attaches the adapter and requests the first page.
 * getMsg sends the request using the shared page field, clears the adapter on a refresh, appends
 * results and turns load-more on or off by result size. onRefresh and onRetryClick reset page to
 * 1, while onLoadMore advances it. Tapping an item opens a delete popup whose confirm action
 * deletes that message on the server and reloads the list.
 */
package com.quavorix.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavorix.R;
import com.quavorix.adapter.MessageAdapter;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.entity.MessageModel;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.Tools;
import com.quavorix.widget.DelMsgPopWindow;

import java.util.List;

import net.solroto.applibrary.wight.RefreshLayout;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.ToastUtil;

public class MessageActivity extends MyBaseActivity implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerview;
    @Bind(R.id.refesh_ly)
    RefreshLayout refeshLy;
    private MessageAdapter mMessageAdapter;
    private DelMsgPopWindow mDelMsgPopWindow;
    /**
     * getMsg reads page when it sends the request, so callers set it first: onLoadMore increments
     * it and both refresh paths reset it to 1.
     */
    private int page = 1;//要加载的页，每页 pageSize 条
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_layout);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        titleTv.setText("消息");
        setResultRecycle();
    }

    private void setResultRecycle() {
        // A one-column staggered grid lays the items out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setRefreshProgressStyle(22);//设置下拉刷新Style
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.mipmap.iconfont_downgrey); //设置上、下拉的箭头
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setLoadingListener(this);
        refeshLy.setRetryListener(this);
        // Load-more starts off and is switched on only after a page returns at least ten items.
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setPullRefreshEnabled(true);
        // The adapter starts without a list; getMsg fills it.
        mMessageAdapter = new MessageAdapter(this, null);
        recyclerview.setAdapter(mMessageAdapter);
        // The first load counts as a refresh, so the empty view appears if no message comes back.
        getMsg(true);

        mMessageAdapter.setMessageClickListener(new MessageAdapter.MessageClickListener() {
            @Override
            public void onMessageItemClick(int position, MessageModel.MessageDetail entity) {
                // A new popup is made for each item click and kept in mDelMsgPopWindow so the
                // delete callback can dismiss it.
                mDelMsgPopWindow = new DelMsgPopWindow(MessageActivity.this, recyclerview, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success the popup closes and the list reloads from page 1; on failure
                        // only the server message is shown and the popup stays open.
                        NetUtils.getInstance().delMsg(entity.getId(), new NetCallBack() {
                            @Override
                            public void onSuccess(String response, String mssage, ResultModel model) {
                                ToastUtil.shortShowToast(mssage);
                                mDelMsgPopWindow.dismiss();
                                onRefresh();
                            }

                            @Override
                            public void onFail(boolean dataError, int errorCode, String mssage) {
                                ToastUtil.shortShowToast(mssage);
                            }
                        }, null);
                    }
                });
                mDelMsgPopWindow.show();
            }
        });

    }

    public void getMsg(boolean isRefush) {
        // isRefush decides whether the current items are replaced or kept and appended to.
        Tools.showDialog(MessageActivity.this);
        NetUtils.getInstance().getMsg(page, pageSize, new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                Tools.dismissWaitDialog();

                // The view fields are null-checked because unbind in onDestroy sets them to null
                // and a response can arrive after that.
                if (null != recyclerview) {
                    recyclerview.loadMoreComplete();
                    recyclerview.refreshComplete();
                    recyclerview.setVisibility(View.VISIBLE);
                }

                if (null != refeshLy) {
                    refeshLy.hideAll();
                }


                // The cast relies on MessageModel.class being passed as the model type at the end
                // of this call.
                MessageModel mMessageModel = (MessageModel) model.getModel();

                List<MessageModel.MessageDetail> msgList = mMessageModel.getMessageList();

                // Clearing waits for a successful response, so old items stay on screen until new
                // ones arrive.
                if (isRefush) {
                    mMessageAdapter.clear();
                }

                if (null != msgList) {
                    mMessageAdapter.append(msgList);
                    mMessageAdapter.notifyDataSetChanged();
                }


                // With pageSize 10, a page of 10 items turns load-more on; if page 2 then returns
                // 4, they are appended and load-more turns off. The check uses the literal 10, so
                // changing pageSize alone does not change it.
                if (null != msgList && msgList.size() >= 10) {
                    if (null != recyclerview) {
                        recyclerview.setLoadingMoreEnabled(true);
                    }
                } else {
                    // The empty view appears only on a refresh that returns nothing; an empty
                    // load-more page just turns further loading off.
                    if (isRefush && (msgList == null || msgList.size() == 0)) {
                        if (null != refeshLy) {
                            refeshLy.showEmpty("您好没有消息哦！");
                            recyclerview.setVisibility(View.GONE);
                        }
                    }
                    if (null != recyclerview) {
                        recyclerview.setLoadingMoreEnabled(false);
                    }
                }
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast(mssage);

                // With no network the network-state view is shown, and any other failure shows the
                // fail view; the list is hidden in both cases. The try block catches the exception
                // raised if the views were already set to null by unbind.
                try {
                    if (NetUtil.getNetWorkState(MessageActivity.this) == NetUtil.NETWORK_NONE) {
                        refeshLy.showNetStateView();

                    } else {
                        refeshLy.showFailView();

                    }
                    recyclerview.setVisibility(View.GONE);
                    recyclerview.loadMoreComplete();
                    recyclerview.refreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, MessageModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.back_img})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.back_img:
                MessageActivity.this.finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from the first page and replaces the list.
        page = 1;
        getMsg(true);
    }

    @Override
    public void onLoadMore() {
        // page advances before the request, and its results are appended rather than replacing the
        // list.
        page++;
        getMsg(false);
    }

    @Override
    public void onRetryClick() {
        // A retry reloads from page 1, the same way as onRefresh.
        page = 1;
        getMsg(true);
    }
}
