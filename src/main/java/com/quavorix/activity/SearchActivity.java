/*
 * Runs a course search screen: a panel of hot and recent search words, and a paged result list
 * that replaces that panel once a search starts. Entering a query by keyboard, tapping a hot tag
 * or a recent entry, pulling to refresh or choosing a sort tab all go through onRefresh, which
 * resets to page 1 and calls loadResults; reaching the end of the list calls onLoadMore for the
 * next page. The sort state in type, price and priceOrder and the query in searchText are shared
 * fields read on every load. Network callbacks refill the adapters and switch between the list and
 * the empty, fail and no-network views.
 */
package com.quavorix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavorix.R;
import com.quavorix.adapter.NearSearchAdapter;
import com.quavorix.adapter.SearchResultAdapter;
import com.quavorix.adapter.SelectTagAdapter;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.base.MyBaseAdapter;
import com.quavorix.entity.CourseEntity;
import com.quavorix.entity.SearchEntity;
import com.quavorix.entity.SearchHotModel;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.SPUtils;
import com.quavorix.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.solroto.applibrary.flowtag.FlowTagLayout;
import net.solroto.applibrary.wight.RefreshLayout;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.ToastUtil;

public class SearchActivity extends MyBaseActivity implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {

    @Bind(R.id.input_layout)
    RelativeLayout inputLayout;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.search_input_layout)
    RelativeLayout searchInputLayout;
    @Bind(R.id.cancel_button)
    TextView cancelButton;
    @Bind(R.id.history_button)
    ImageView historyButton;
    @Bind(R.id.hot_change)
    TextView hotChange;
    @Bind(R.id.history_clear)
    TextView historyClear;
    @Bind(R.id.history_recycle)
    RecyclerView historyRecycle;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerview;
    @Bind(R.id.refesh_ly)
    RefreshLayout refeshLy;
    @Bind(R.id.searchPageEv)
    EditText searchPageEv;
    /**
     * Adapter for the hot tag flow layout; created in setViews and refilled with random picks from
     * hotList.
     */
    private SelectTagAdapter mHotAdapter;
    @Bind(R.id.hot_flow_layout)
    FlowTagLayout hotFlowLayout;
    @Bind(R.id.search_word_layout)
    LinearLayout searchWordLayout;
    @Bind(R.id.new_tv)
    TextView newTv;
    @Bind(R.id.new_line_tv)
    TextView newLineTv;
    @Bind(R.id.hot_order_tv)
    TextView hotOrderTv;
    @Bind(R.id.hot_order_line_tv)
    TextView hotOrderLineTv;
    @Bind(R.id.price_order_tv)
    TextView priceOrderTv;
    @Bind(R.id.price_img)
    ImageView priceImg;
    @Bind(R.id.price_order_line_tv)
    TextView priceOrderLineTv;
    @Bind(R.id.search_result_layout)
    LinearLayout searchResultLayout;
    private NearSearchAdapter mNearAdapter;
    private SearchResultAdapter mResultAdapter;

    /**
     * Last lists received from the server; hotList is kept so hot_change can reshuffle without a
     * new request, and it stays null until the first successful hot load.
     */
    private List<SearchEntity> nearList;
    private List<SearchHotModel> hotList;
    /**
     * The page of results that loadResults loads: reset by refresh and retry, incremented by load
     * more.
     */
    private int page = 1;
    /**
     * Page size, matching the 10-item threshold in loadResults that decides whether load more is
     * enabled.
     */
    private int pageSize = 10;
    /**
     * Count of consecutive clicks on the price tab: odd sorts low, even sorts high; the newest and
     * hottest tabs reset it to 0.
     */
    private int priceOrder = 0;
    /**
     * Sort parameters sent with each search; the price tab keeps type at newest while setting
     * price to low or high.
     */
    private String type = "newest";
    private String price = "default";
    /**
     * The trimmed box text, captured by onRefresh, onRetryClick and onLoadMore. loadResults sends
     * this field, not its searchCon argument.
     */
    private String searchText = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the views exist to be found.
        // setResultRecycle must build mResultAdapter before search() arms the keyboard action that
        // can reach loadResults, and the visibility calls switch the shared header to its
        // search-box form.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        inputLayout.setVisibility(View.GONE);
        searchInputLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        historyButton.setVisibility(View.GONE);
        setViews();
        setEdit();
        setResultRecycle();
        search();
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the title background color, with an alpha of 0 so no extra
        // dark overlay is drawn.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }


    @Override
    protected void onResume() {
        // Both word lists are requested again on every resume, so the recent list reflects
        // searches made since the screen was last shown; only the hot request shows the wait
        // dialog.
        super.onResume();
        setHotDatas();
        setNearDatas();
    }

    //设置热门，最近搜索
    private void setViews() {
        // The recent adapter starts with no data until setNearDatas fills it. setCLicks must run
        // after both adapters exist, since it registers listeners on them.
        mHotAdapter = new SelectTagAdapter(this);
        hotFlowLayout.setAdapter(mHotAdapter);
        // A one-span staggered grid is a single vertical column.
        StaggeredGridLayoutManager nearLayoutManager = new StaggeredGridLayoutManager(1, GridLayoutManager.VERTICAL);
        nearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        historyRecycle.setLayoutManager(nearLayoutManager);
        mNearAdapter = new NearSearchAdapter(SearchActivity.this, null, 0);
        historyRecycle.setAdapter(mNearAdapter);
        setCLicks();
    }

    //搜索结果列表
    private void setResultRecycle() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, GridLayoutManager.VERTICAL);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        // This activity is both the pull/load listener and the retry listener, so pull-to-refresh,
        // load-more and the retry button land in onRefresh, onLoadMore and onRetryClick.
        recyclerview.setLoadingListener(this);
        refeshLy.setRetryListener(this);
        // Load more stays off until loadResults receives a page of at least 10 items.
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setPullRefreshEnabled(true);
        mResultAdapter = new SearchResultAdapter(SearchActivity.this, null, 0);
        recyclerview.setAdapter(mResultAdapter);
        // Result taps open a web page in a detail activity keyed by the entity's course id: type 0
        // goes to a topic page in ListChannelActivity, type 1 to a course page in
        // CourseDetailActivity, and any other type does nothing.
        mResultAdapter.setSearchClickListener(new SearchResultAdapter.SearchClickListener() {
            @Override
            public void onSearchItemClick(int position, CourseEntity entity) {
                if (entity.getType() == 0) {
                    Intent mIntent = new Intent(SearchActivity.this, ListChannelActivity.class);
                    mIntent.putExtra("loadUrl", "https://web.example/static/index-m.html#/channel/TopicDetail?id=" + entity.getCourseId());
                    mIntent.putExtra("titleName", "专题详情");
                    startActivity(mIntent);
                } else if (entity.getType() == 1) {
                    Intent mIntent = new Intent(SearchActivity.this, CourseDetailActivity.class);
                    mIntent.putExtra("loadUrl", "http://web.example/static/index-m.html#/channel/SubjectDetail/CourseInfo?id=" + entity.getCourseId());
                    mIntent.putExtra("titleName", "课程详情");
                    startActivity(mIntent);
                }
            }
        });

    }

    //获取热门数据
    private void setHotDatas() {
        // The wait dialog is dismissed in both callbacks. On success six tags are drawn at random;
        // if fewer than six came back, getRandomList returns the whole list unchanged.
        Tools.showDialog(this);
        NetUtils.getInstance().getHotSearch(new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                hotList = (List<SearchHotModel>) model.getModelList();
                mHotAdapter.clearAndAddAll(getRandomList(hotList, 6));
                mHotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast(mssage);
            }
        }, SearchHotModel.class);
    }

    //获取最近搜索数据
    public void setNearDatas() {
        // Replaces the recent list wholesale with the server's copy, without a wait dialog; it is
        // called on resume and after each delete or clear, and it is the only code that changes
        // mNearAdapter's contents.
        NetUtils.getInstance().getNearSearch(new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                nearList = (List<SearchEntity>) model.getModelList();
                mNearAdapter.clear();
                mNearAdapter.append(nearList);
                mNearAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                ToastUtil.shortShowToast(mssage);
            }
        }, SearchEntity.class);
    }

    //热门搜索、最近搜索的点击
    public void setCLicks() {
        // The tag text must be put into the box before onRefresh, because onRefresh reads the
        // query from searchPageEv, not from the tag.
        mHotAdapter.setOnSelectListener(new SelectTagAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position, TextView select) {
                searchPageEv.setText(select.getText().toString().trim());
                onRefresh();
                searchWordLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
            }
        });
        mNearAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The item data is cast to SearchEntity, and its name becomes the query.
                SearchEntity entity = (SearchEntity) data;
                searchPageEv.setText(entity.getName());
                searchWordLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
                onRefresh();
            }
        });

        mNearAdapter.setOnDeleteNearListener(new NearSearchAdapter.OnDeleteNearListener() {
            @Override
            public void onDeleteNear(int position, SearchEntity entity) {
                Tools.showDialog(SearchActivity.this);
                // Deletes one recent entry by id; on success the whole list is reloaded from the
                // server instead of removing the row locally. No model class is passed, and
                // neither callback reads model.
                NetUtils.getInstance().delSigleSearch(entity.getId(), new NetCallBack() {
                    @Override
                    public void onSuccess(String response, String mssage, ResultModel model) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(mssage);
                        setNearDatas();
                    }

                    @Override
                    public void onFail(boolean dataError, int errorCode, String mssage) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(mssage);
                    }
                }, null);
            }
        });
    }

    /**
     * 搜索框内容改变
     */
    private void setEdit() {
        // Only onTextChanged acts. Any non-empty text shows the clear icon; when the box becomes
        // empty, whether by typing or by search_clear, the word panel comes back and the result
        // list is hidden.
        searchPageEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence.toString()) && charSequence.toString().length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.GONE);
                    searchWordLayout.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void search() {
        searchPageEv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action with a non-empty box starts a search and
                // returns true to consume the action; an empty box or any other action returns
                // false, leaving the default handling to the input method.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchPageEv.getText().toString())) {
                        KeyBoardUtils.hideSoftInput(searchPageEv);
                        // An analytics event named search is logged with a fixed content value
                        // before the search runs.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("content", "kecheng");
                        MobclickAgent.onEvent(MyApplication.context, "search", map);
                        onRefresh();
                        searchWordLayout.setVisibility(View.GONE);
                        searchResultLayout.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Picks num distinct elements in random order by drawing random indices and skipping any index
     * already in temp. Example: with 8 tags and num 6, it draws until six different indices from 0
     * to 7 have been seen. The loop can finish because list.size() >= num guarantees enough
     * distinct indices; a shorter list is returned as is, the same object that was passed in.
     */
    public static List getRandomList(List<SearchHotModel> list, int num) {
        int counter = 0;
        if (list.size() >= num) {
            Random random = new Random();
            List newList = new ArrayList();
            List temp = new ArrayList();
            while (counter < num) {
                int i = random.nextInt(list.size());
                if (!temp.contains(i)) {
                    temp.add(i);
                    newList.add(list.get(i));
                    counter++;
                }
            }
            list = newList;
        }
        return list;

    }

    /**
     * Requests one page using the page and searchText fields with the type and price passed in;
     * isRefush decides whether the adapter is cleared first (refresh, retry) or appended to (load
     * more). Example: a refresh returning 10 items clears the list, shows the 10 and enables load
     * more; a load more returning 4 appends them and disables it; a refresh returning none shows
     * the empty view.
     */
    public void loadResults(final boolean isRefush, String type, String price, String searchCon) {
        Tools.showDialog(this);
        NetUtils.getInstance().search(type, price, searchText, page, pageSize, new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                // The null checks cover a reply that arrives after the unbind in onDestroy has set
                // the views to null.
                if (null != recyclerview) {
                    recyclerview.loadMoreComplete();
                    recyclerview.refreshComplete();
                    recyclerview.setVisibility(View.VISIBLE);
                }
                // The query is saved under searchcon only after a successful reply; search_clear
                // and cancel reset it to empty.
                SPUtils.saveStringToSP("searchcon", searchText);
                if (null != refeshLy) {
                    refeshLy.hideAll();
                }
                List<CourseEntity> courseList = (List<CourseEntity>) model.getModelList();
                if (isRefush) {
                    mResultAdapter.clear();
                }
                if (courseList != null) {
                    mResultAdapter.append(courseList);
                    mResultAdapter.notifyDataSetChanged();
                }
                // A page of 10 or more is taken to mean more may follow; anything shorter turns
                // load more off.
                if (courseList != null && courseList.size() >= 10) {
                    if (null != recyclerview) {
                        recyclerview.setLoadingMoreEnabled(true);
                    }
                } else {
                    // The empty view is shown only for a refresh that returns nothing; an empty
                    // load-more page leaves the items already shown in place.
                    if (isRefush && (courseList == null || courseList.size() == 0)) {
                        if (null != refeshLy) {
                            refeshLy.showEmptyView();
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
                // The try block keeps an exception from these view calls, such as views already
                // set to null by unbind, from escaping the callback.
                try {
                    // NETWORK_NONE from NetUtil shows the no-network view with its retry; any
                    // other failure shows the generic fail view.
                    if (NetUtil.getNetWorkState(SearchActivity.this) == NetUtil.NETWORK_NONE) {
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
        }, CourseEntity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets every bound view field to null, which is what the null checks and the try
        // block in loadResults' callbacks allow for.
        ButterKnife.unbind(this);
    }

    /**
     * One handler for all seven clickable ids. Each sort tab highlights its own label and
     * underline, greys the other two, sets type and price, and reloads from page 1.
     */
    @OnClick({R.id.new_layout, R.id.hot_order_layout, R.id.price_order_layout, R.id.hot_change, R.id.history_clear,
            R.id.search_clear, R.id.cancel_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_layout:
                //最新
                newTv.setTextColor(getResources().getColor(R.color.yellowgolden));
                newLineTv.setVisibility(View.VISIBLE);
                hotOrderTv.setTextColor(getResources().getColor(R.color.text_gray));
                hotOrderLineTv.setVisibility(View.GONE);
                priceOrderTv.setTextColor(getResources().getColor(R.color.text_gray));
                priceOrderLineTv.setVisibility(View.GONE);
                priceOrder = 0;
                priceImg.setBackgroundResource(R.mipmap.icon_price);
                type = "newest";
                price = "default";
                onRefresh();
                break;
            case R.id.hot_order_layout:
                //最热
                newTv.setTextColor(getResources().getColor(R.color.text_gray));
                newLineTv.setVisibility(View.GONE);
                hotOrderTv.setTextColor(getResources().getColor(R.color.yellowgolden));
                hotOrderLineTv.setVisibility(View.VISIBLE);
                priceOrderTv.setTextColor(getResources().getColor(R.color.text_gray));
                priceOrderLineTv.setVisibility(View.GONE);
                priceOrder = 0;
                priceImg.setBackgroundResource(R.mipmap.icon_price);
                type = "hottest";
                price = "default";
                onRefresh();
                break;
            case R.id.price_order_layout:
                //价格
                newTv.setTextColor(getResources().getColor(R.color.text_gray));
                newLineTv.setVisibility(View.GONE);
                hotOrderTv.setTextColor(getResources().getColor(R.color.text_gray));
                hotOrderLineTv.setVisibility(View.GONE);
                priceOrderTv.setTextColor(getResources().getColor(R.color.yellowgolden));
                priceOrderLineTv.setVisibility(View.VISIBLE);
                // Example: the first price click takes priceOrder from 0 to 1, which is odd, so
                // price is low; the second makes it 2, so price is high; a third gives 3 and low
                // again. Choosing newest or hottest resets it to 0.
                priceOrder++;
                if (priceOrder > 0) {
                    if (priceOrder % 2 == 1) {
                        priceImg.setBackgroundResource(R.mipmap.icon_price_low);
                        type = "newest";
                        price = "low";
                        onRefresh();
                    } else if (priceOrder % 2 == 0) {
                        priceImg.setBackgroundResource(R.mipmap.icon_price_high);
                        type = "newest";
                        price = "high";
                        onRefresh();
                    }
                } else {
                    priceImg.setBackgroundResource(R.mipmap.icon_price);
                }
                break;
            case R.id.hot_change:
                //换一批
                if (hotList != null) {
                    mHotAdapter.clearAndAddAll(getRandomList(hotList, 6));
                }
                break;
            case R.id.history_clear:
                //清空
                Tools.showDialog(this);
                // Clears all recent searches on the server, then reloads the list from the server
                // on success.
                NetUtils.getInstance().clearSearch(new NetCallBack() {
                    @Override
                    public void onSuccess(String response, String mssage, ResultModel model) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(mssage);
                        setNearDatas();
                    }

                    @Override
                    public void onFail(boolean dataError, int errorCode, String mssage) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(mssage);
                    }
                }, null);
                break;
            case R.id.search_clear:
                // Emptying the box fires the text watcher, which brings back the word panel and
                // hides the results.
                searchPageEv.setText("");
                SPUtils.saveStringToSP("searchcon", "");
                setNearDatas();
                break;
            case R.id.cancel_button:
                // The saved query is reset before the screen closes.
                SPUtils.saveStringToSP("searchcon", "");
                finish();
                break;
        }
    }

    @Override
    public void onRetryClick() {
        // Same as onRefresh: back to page 1 with the current trimmed text, clearing the list
        // before the new page is shown.
        page = 1;
        searchText = searchPageEv.getText().toString().trim();
        loadResults(true, type, price, searchText);
    }

    @Override
    public void onRefresh() {
        // Trims the box text into searchText and restarts at page 1 with a clearing load, using
        // the current type and price.
        page = 1;
        searchText = searchPageEv.getText().toString().trim();
        Log.e("searchtext=====", searchText);
        loadResults(true, type, price, searchText);
    }

    @Override
    public void onLoadMore() {
        // The next page is added below the rows already shown.
        page++;
        searchText = searchPageEv.getText().toString().trim();
        loadResults(false, type, price, searchText);
    }
}
