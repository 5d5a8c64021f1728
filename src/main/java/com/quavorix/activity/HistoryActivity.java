/*
 * Shows the user's browsing history grouped by month, with a pull-to-refresh list, a month label
 * that follows scrolling, and an edit mode for multi-select deletion. getHistoryData fetches the
 * groups into historyList and the adapter, and the scroll listener reads historyList to set the
 * month label. Edit mode turns each item's show flag on, item taps toggle select flags, and
 * isAllSelect and showDeleteCount keep the select-all and delete labels in step. The delete button
 * gathers the selected items into deleteMap as JSON strings and sends them through deleteHistory,
 * which reloads the whole list on success. Button labels act as state: the click handler branches
 * on the text currently shown.
 */
package com.quavorix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavorix.R;
import com.quavorix.adapter.HistoryAdapter;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.entity.CourseEntity;
import com.quavorix.entity.HistoryEntity;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.AppUtil;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solroto.applibrary.wight.RefreshLayout;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.ToastUtil;
import org.json.JSONObject;

public class HistoryActivity extends MyBaseActivity implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.history_recycle)
    XRecyclerView historyRecycle;
    private HistoryAdapter mHistoryAdapter;
    @Bind(R.id.history_refesh)
    RefreshLayout historyRefesh;
    @Bind(R.id.cancle)
    TextView cancle;
    @Bind(R.id.history_all_tv)
    TextView historyAllTv;
    @Bind(R.id.history_delete_tv)
    TextView historyDeleteTv;
    @Bind(R.id.history_buttom_layout)
    LinearLayout historyButtomLayout;
    private int deleteCount = 0;
    /**
     * Month groups from the last successful fetch, null until then. Each group's getHistories
     * items carry the show and select flags that edit mode reads and writes.
     */
    private List<HistoryEntity> historyList;
    @Bind(R.id.month_tv)
    TextView monthTv;
    /**
     * Delete payload keyed "0", "1", … in selection order, each value a JSON object string holding
     * type and typeId. It is emptied on cancel and after either delete reply.
     */
    private Map<String, String> deleteMap = new HashMap<>();
    /**
     * Reset together with deleteMap. The delete branch counts with a local of the same name
     * instead.
     */
    private int deleteNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Binding has to come before the setText calls below, since titleTv and cancle are null
        // until then.
        ButterKnife.bind(this);
        // Registers this screen with the application instance through addActivity.
        MyApplication.getInstance().addActivity(this);
        titleTv.setText("浏览记录");
        // The toggle starts as "编辑" (edit). onViewClicked compares against this exact text to
        // decide which mode to enter.
        cancle.setText("编辑");
        cancle.setVisibility(View.VISIBLE);
        setHistoryRecycle();
    }

    /**
     * Tints the status bar with the title bar colour through the base activity's hook.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    /**
     * Sets up the list and registers this activity as refresh and retry listener. It then adds the
     * month-label scroll listener, issues the first refresh and hooks item taps. Loading more
     * starts disabled, and getHistoryData turns it on only after a reply with at least ten groups.
     */
    private void setHistoryRecycle() {

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecycle.setRefreshProgressStyle(22);
        historyRecycle.setLoadingMoreProgressStyle(7);
        historyRecycle.setArrowImageView(R.mipmap.iconfont_downgrey);
        historyRecycle.setHasFixedSize(true);
        historyRecycle.setLayoutManager(layoutManager);
        historyRecycle.setLoadingListener(this);
        historyRefesh.setRetryListener(this);
        historyRecycle.setLoadingMoreEnabled(false);
        historyRecycle.setPullRefreshEnabled(true);
        // The adapter starts with no data, and getHistoryData appends groups later.
        mHistoryAdapter = new HistoryAdapter(this, null);
        historyRecycle.setAdapter(mHistoryAdapter);

        historyRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    // Before the first reply historyList is null, so the label keeps whatever text
                    // it had.
                    if (historyList != null) {
                        // The index is shifted down by one: a first visible position of 3 shows
                        // historyList.get(2)'s yearMonth, and position 0 shows "本月" (this month).
                        if (firstItemPosition - 1 >= 0) {
                            monthTv.setText(historyList.get(firstItemPosition - 1).getYearMonth());
                        } else {
                            monthTv.setText("本月");
                        }
                    }
                }

            }
        });
        getHistoryData(true);
        setListener();
    }

    /**
     * Item taps arrive through the adapter's OnWorkListener. In edit mode a tap toggles the item's
     * select flag; otherwise it opens a detail screen. In both cases the list is redrawn and the
     * select-all and delete labels are recomputed.
     */
    public void setListener() {
        mHistoryAdapter.setOnWorkListener(new HistoryAdapter.OnWorkListener() {
            @Override
            public void onWork(int position, CourseEntity entity) {
                if (entity.isShow()) {//显示多选框时切换选中状态
                    if (entity.isSelect()) {
                        entity.setSelect(false);
                    } else {
                        entity.setSelect(true);
                    }
                } else {//否则打开详情
                    // Type 0 opens ListChannelActivity and type 1 opens CourseDetailActivity, each
                    // given a loadUrl built from the course id and a title. Any other type opens
                    // nothing.
                    if (entity.getType() == 0) {//专题
                        Intent mIntent = new Intent(HistoryActivity.this, ListChannelActivity.class);
                        mIntent.putExtra("loadUrl", "https://mobile.example/static/index-m.html#/channel/TopicDetail?id=" + entity.getCourseId());
                        mIntent.putExtra("titleName", "专题详情");
                        startActivity(mIntent);
                    } else if (entity.getType() == 1) {//课程
                        Intent mIntent = new Intent(HistoryActivity.this, CourseDetailActivity.class);
                        mIntent.putExtra("loadUrl", "http://mobile.example/static/index-m.html#/channel/SubjectDetail/CourseInfo?id=" + entity.getCourseId());
                        mIntent.putExtra("titleName", "课程详情");
                        startActivity(mIntent);
                    }
                }
                mHistoryAdapter.notifyData();
                // This also runs after a detail screen is opened; no flag moved then, so the
                // labels come out unchanged.
                isAllSelect(historyList);
            }
        });
    }

    /**
     * 是否全选
     */
    public void isAllSelect(List<HistoryEntity> list) {
        // Counts every item across all groups of historyList, and how many of them are selected.
        int totalList = 0;
        int selectCount = 0;
        if (historyList != null) {
            for (int i = 0; i < historyList.size(); i++) {
                for (int j = 0; j < historyList.get(i).getHistories().size(); j++) {
                    totalList++;
                    if (historyList.get(i).getHistories().get(j).isSelect()) {
                        selectCount++;
                    }
                }
            }
        }
        // Equal counts switch the button to "取消全选" (deselect all). With a null or empty list both
        // counts are 0, so that case also shows "取消全选".
        if (selectCount == totalList) {
            historyAllTv.setText("取消全选");
        } else {
            historyAllTv.setText("全选");
        }
        // The delete label shows the same selected count, e.g. 2 selected of 5 gives "全选" and
        // "删除(2)".
        showDeleteCount(selectCount);
    }

    /**
     * 获取浏览记录
     */
    public void getHistoryData(boolean isRefush) {
        // Shows a wait dialog that both callbacks dismiss. When isRefush is set, the adapter is
        // cleared before appending. Every caller passes true, so each reply replaces the list.
        Tools.showDialog(this);
        NetUtils.getInstance().getHistory(new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                Log.e("response===", response);
                // The view fields are checked for null because the reply can arrive after
                // onDestroy has unbound them.
                if (historyRecycle != null) {
                    historyRecycle.loadMoreComplete();
                    historyRecycle.refreshComplete();
                    historyRecycle.setVisibility(View.VISIBLE);
                }
                if (monthTv != null) {
                    monthTv.setVisibility(View.VISIBLE);
                }
                if (historyRefesh != null) {
                    historyRefesh.hideAll();
                }
                // The reply replaces historyList outright. The cast depends on HistoryEntity.class
                // being passed as the model type at the end of this call.
                historyList = (List<HistoryEntity>) model.getModelList();
                if (isRefush) {
                    mHistoryAdapter.clear();
                }
                if (historyList != null) {
                    mHistoryAdapter.append(historyList);
                    mHistoryAdapter.notifyDataSetChanged();
                    // Each reload resets every item to hidden and unselected, so a fresh list
                    // starts outside edit mode in its data.
                    for (int i = 0; i < historyList.size(); i++) {
                        for (int j = 0; j < historyList.get(i).getHistories().size(); j++) {
                            historyList.get(i).getHistories().get(j).setShow(false);
                            historyList.get(i).getHistories().get(j).setSelect(false);
                        }
                    }
                }
                // Ten or more groups turns loading more on, and fewer turns it off. On a refresh
                // that returns no groups, the empty view "暂无浏览记录" replaces the list and the month
                // label.
                if (historyList != null && historyList.size() >= 10) {
                    if (historyRecycle != null) {
                        historyRecycle.setLoadingMoreEnabled(true);
                    }
                } else {
                    if (isRefush) {
                        if (historyList == null || historyList.size() == 0) {
                            if (historyRefesh != null) {
                                historyRefesh.showEmpty("暂无浏览记录");
                                historyRecycle.setVisibility(View.GONE);
                                monthTv.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (historyRecycle != null) {
                        historyRecycle.setLoadingMoreEnabled(false);
                    }
                }

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                // The dialog is dismissed and the server message toasted before the failure view
                // is chosen.
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast(mssage);
                // The try covers the view calls, which would throw on fields nulled by unbinding
                // if the reply arrives after onDestroy.
                try {
                    // NETWORK_NONE from getNetWorkState means no network, which gets its own view
                    // instead of the generic failure view.
                    if (NetUtil.getNetWorkState(HistoryActivity.this) == NetUtil.NETWORK_NONE) {//无网络
                        historyRefesh.showNetStateView();
                    } else {
                        historyRefesh.showFailView();
                    }
                    historyRecycle.setVisibility(View.GONE);
                    historyRecycle.loadMoreComplete();
                    historyRecycle.refreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, HistoryEntity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which the network callbacks above check before use.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back_img, R.id.cancle, R.id.history_all_tv, R.id.history_delete_tv})
    public void onViewClicked(View view) {
        // The cancle and history_all_tv branches test their own current text, and the delete
        // branch tests the delete label. These strings double as mode flags and must match the
        // setText calls exactly.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.cancle:
                // Entering edit mode shows checkboxes on every item and counts already-selected
                // items for the delete label. It also gives the list a 50dp bottom margin so the
                // bottom bar does not cover it.
                if (cancle.getText().toString().equals("编辑")) {
                    cancle.setText("取消");
                    historyButtomLayout.setVisibility(View.VISIBLE);
                    int workCount = 0;
                    if (historyList != null) {
                        for (int i = 0; i < historyList.size(); i++) {
                            for (int j = 0; j < historyList.get(i).getHistories().size(); j++) {
                                historyList.get(i).getHistories().get(j).setShow(true);
                                if (historyList.get(i).getHistories().get(j).isSelect()) {
                                    workCount++;
                                }
                            }
                        }
                    }
                    mHistoryAdapter.notifyData();
                    showDeleteCount(workCount);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, AppUtil.dip2px(this, 50));
                    // The new params replace the old ones, so the rule keeping the list under the
                    // title bar has to be added again each time.
                    params.addRule(RelativeLayout.BELOW, R.id.history_title);//位于标题栏下方
                    historyRefesh.setLayoutParams(params);
                } else if (cancle.getText().toString().equals("取消")) {
                    cancle.setText("编辑");
                    deleteNum = 0;
                    deleteMap.clear();
                    historyButtomLayout.setVisibility(View.GONE);
                    if (historyAllTv.getText().toString().equals("取消全选")) {
                        historyAllTv.setText("全选");
                        if (historyList != null) {
                            for (int i = 0; i < historyList.size(); i++) {
                                for (int j = 0; j < historyList.get(i).getHistories().size(); j++) {
                                    historyList.get(i).getHistories().get(j).setSelect(false);
                                }
                            }
                        }
                        mHistoryAdapter.notifyData();
                    }
                    // Partial selections survive a cancel. With two of five items selected,
                    // cancleCount is 2 and the delete label reads "删除(2)" while the bar is hidden.
                    int cancleCount = 0;
                    if (historyList != null) {
                        for (int i = 0; i < historyList.size(); i++) {
                            for (int j = 0; j < historyList.get(i).getHistories().size(); j++) {
                                historyList.get(i).getHistories().get(j).setShow(false);
                                if (historyList.get(i).getHistories().get(j).isSelect()) {
                                    cancleCount++;
                                }
                            }
                        }
                    }
                    mHistoryAdapter.notifyData();
                    showDeleteCount(cancleCount);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, AppUtil.dip2px(this, 10));
                    params.addRule(RelativeLayout.BELOW, R.id.history_title);//位于标题栏下方
                    historyRefesh.setLayoutParams(params);
                }
                break;
            case R.id.history_all_tv:
                // Select all sets every item's flag and deselect clears it. Each branch then
                // counts the selected items to update the delete label.
                if (historyAllTv.getText().toString().equals("全选")) {
                    historyAllTv.setText("取消全选");
                    int selectAll = 0;
                    if (historyList != null) {
                        for (int i = 0; i < historyList.size(); i++) {
                            for (int j = 0; j < historyList.get(i).getHistories().size(); j++) {
                                historyList.get(i).getHistories().get(j).setSelect(true);
                                if (historyList.get(i).getHistories().get(j).isSelect()) {
                                    selectAll++;
                                }
                            }
                        }
                    }
                    mHistoryAdapter.notifyData();
                    showDeleteCount(selectAll);
                } else if (historyAllTv.getText().toString().equals("取消全选")) {
                    historyAllTv.setText("全选");
                    int selectNone = 0;
                    if (historyList != null) {
                        for (int i = 0; i < historyList.size(); i++) {
                            for (int j = 0; j < historyList.get(i).getHistories().size(); j++) {
                                historyList.get(i).getHistories().get(j).setSelect(false);
                                if (historyList.get(i).getHistories().get(j).isSelect()) {
                                    selectNone++;
                                }
                            }
                        }
                    }
                    mHistoryAdapter.notifyData();
                    showDeleteCount(selectNone);
                }
                break;
            case R.id.history_delete_tv:
                // The label reads "删除" only when nothing is selected, since showDeleteCount appends
                // the count otherwise. A tap with no selection does nothing.
                if (!historyDeleteTv.getText().toString().equals("删除")) {
                    // The bar closes and edit mode ends before the request is sent, whatever the
                    // reply turns out to be.
                    cancle.setText("编辑");
                    historyButtomLayout.setVisibility(View.GONE);
                    // This local counter, not the field, numbers the map keys and is passed to
                    // showDeleteCount afterwards.
                    int deleteNum = 0;
                    // Walks the groups in order, hiding checkboxes and adding one entry per
                    // selected item. For example, a first selected item of type 1 and a second of
                    // type 0 become keys "0" and "1", each valued with a JSON object of that
                    // item's type and typeId.
                    if (historyList != null) {
                        for (int i = 0; i < historyList.size(); i++) {
                            for (int j = 0; j < historyList.get(i).getHistories().size(); j++) {
                                historyList.get(i).getHistories().get(j).setShow(false);
                                Log.e("select=====", historyList.get(i).getHistories().get(j).isSelect() + "");
                                if (historyList.get(i).getHistories().get(j).isSelect()) {
                                    Log.e("deleteNum====", deleteNum + "");
                                    Log.e("type====", historyList.get(i).getHistories().get(j).getType() + ";----" + historyList.get(i).getHistories().get(j).getCourseId());
                                    try {
                                        Map<String, String> map = new HashMap<>();
                                        JSONObject object = new JSONObject();
                                        try {
                                            object.put("type", historyList.get(i).getHistories().get(j).getType());
                                            object.put("typeId", historyList.get(i).getHistories().get(j).getCourseId());
                                            deleteMap.put("" + deleteNum, object.toString());
                                            deleteNum++;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // clear the "select all" state only after the selected items were collected
                    if (historyAllTv.getText().toString().equals("取消全选")) {
                        historyAllTv.setText("全选");
                        if (historyList != null) {
                            for (int i = 0; i < historyList.size(); i++) {
                                for (int j = 0; j < historyList.get(i).getHistories().size(); j++) {
                                    historyList.get(i).getHistories().get(j).setSelect(false);
                                }
                            }
                        }
                        mHistoryAdapter.notifyData();
                    }
                    // The request is sent without waiting for a reply; the list is reloaded once
                    // the delete succeeds.
                    deleteHistory(deleteMap);
                    mHistoryAdapter.notifyData();
                    // The count here is the number of items just sent, so the label reads "删除(n)"
                    // for that n.
                    showDeleteCount(deleteNum);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Same 10dp margin as when leaving edit mode through cancel.
                    params.setMargins(0, 0, 0, AppUtil.dip2px(this, 10));
                    params.addRule(RelativeLayout.BELOW, R.id.history_title);//位于标题栏下方
                    historyRefesh.setLayoutParams(params);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除浏览记录
     */
    public void deleteHistory(Map<String, String> map) {
        // Either reply toasts the message and empties deleteMap and deleteNum. Only success
        // triggers a full refresh, so after a failed delete the old list stays shown.
        NetUtils.getInstance().delHistory(map, new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                ToastUtil.shortShowToast(mssage);
                deleteNum = 0;
                deleteMap.clear();
                getHistoryData(true);
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                ToastUtil.shortShowToast(mssage);
                deleteNum = 0;
                deleteMap.clear();
            }
        }, null);
    }

    private void showDeleteCount(int count) {
        // Counts of zero or less show plain "删除" (delete), while 3, for example, shows "删除(3)".
        if (count > 0) {
            historyDeleteTv.setText("删除(" + count + ")");
        } else {
            historyDeleteTv.setText("删除");
        }
    }

    /**
     * Retry from the failure or no-network view reloads from scratch.
     */
    @Override
    public void onRetryClick() {
        getHistoryData(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole history.
        getHistoryData(true);
    }

    /**
     * Loading more also refetches with isRefush true, so the adapter is cleared and refilled, not
     * extended.
     */
    @Override
    public void onLoadMore() {
        getHistoryData(true);
    }
}
