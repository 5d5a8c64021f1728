/*
 * A dialog that edits one user profile setting, with the mode chosen by popType: a nickname field
 * (0), a phone number with an SMS code (1), a selectable work list (2), a two-option sex list (3),
 * or a three-level province, city and district picker (4). The constructor inflates the layout,
 * binds the views, creates both list adapters and runs that mode's setup; the caller then calls
 * show. Each save or selection goes through NetUtils with a wait dialog around the call, and the
 * callbacks of those requests close the dialog through dismiss. On success, the optional label
 * passed in as ct is updated with the new value. The area picker keeps its parsed tree in lists
 * and maps filled by parseAreas, walks down it in setArea, and gathers the chosen path in two
 * StringBuilders.
 */
package com.quavorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavorix.R;
import com.quavorix.adapter.NearSearchAdapter;
import com.quavorix.entity.SearchEntity;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.AppUtil;
import com.quavorix.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingPopWindow {
    /**
     * Created anew by each show call; dismiss relies on it being set.
     */
    Dialog alertDialog;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.save_tv)
    TextView saveTv;
    @Bind(R.id.first_con_tv)
    EditText firstConTv;
    @Bind(R.id.first_con_layout)
    LinearLayout firstConLayout;
    @Bind(R.id.second_con_tv)
    EditText secondConTv;
    @Bind(R.id.send_code_tv)
    TextView sendCodeTv;
    @Bind(R.id.second_con_layout)
    LinearLayout secondConLayout;
    @Bind(R.id.setting_recycle)
    RecyclerView settingRecycle;
    @Bind(R.id.setting_area_recycle)
    RecyclerView settingAreaRecycle;
    @Bind(R.id.city_tv)
    TextView cityTv;
    /**
     * Root of the inflated layout; bound in initUI and later used as the dialog's content in show.
     */
    View mView;
    private NearSearchAdapter mSetWorkAdapter;
    private NearSearchAdapter mSetAreaAdapter;
    /**
     * Set by startTimmer so that dismiss can stop a running countdown.
     */
    private CountDownTimer mTimer;
    private boolean codeSent;
    private String phone;
    private List<SearchEntity> areaList;
    private List<SearchEntity> cityList;
    private List<SearchEntity> townList;
    /**
     * Breadcrumb shown in cityTv while the user drills down, with names joined by two spaces, for
     * example "A  B".
     */
    StringBuilder areaContent = new StringBuilder();
    /**
     * Path written to the ct label once an area is submitted, with names joined by "-", for
     * example "A-B-C". It is emptied after every area request returns, whether it succeeds or
     * fails.
     */
    StringBuilder areaCon = new StringBuilder();
    Activity mContext;
    /**
     * Selects the mode (0 to 4), both in initUI for what is visible and built, and in show and
     * onViewClicked.
     */
    private int popType;
    private View.OnClickListener saveListener;
    private String titleContent;
    private String firstPlaceHolder;
    private String workName;
    /**
     * Optional label from the caller, updated after a successful request. The first constructor
     * leaves it null, and every callback checks for null before writing to it.
     */
    private TextView mContent;
    /**
     * city_map maps a province name to its city list, and town_map maps a city name to its
     * district list. Both are keyed by name alone, so when a name repeats, only the last list put
     * is kept.
     */
    private Map<String, List<SearchEntity>> city_map;
    private Map<String, List<SearchEntity>> town_map;
    /**
     * Lookup keys made of name plus type suffix, one list per level. setArea tests a tapped
     * entry's key against these lists to learn which level it belongs to.
     */
    private List<String> areaDataList;
    private List<String> cityDataList;
    private List<String> townDataList;
    private String json;
    /**
     * Entries for the work list, given only by the last constructor; setWork lists nothing when it
     * is null.
     */
    private List<SearchEntity> searchList;

    /**
     * The three constructors differ only in whether they set mContent, json and searchList.
     * Without areaJson, parseAreas builds empty collections; without ct, successful requests
     * update no label.
     */
    public SettingPopWindow(Activity context, View view, int popType, String titleContent, String firstPlaceHolder, String workName) {
        this.mContext = context;
        this.popType = popType;
        this.saveListener = saveListener;
        this.titleContent = titleContent;
        this.firstPlaceHolder = firstPlaceHolder;
        this.workName = workName;
        initUI();
    }

    public SettingPopWindow(Activity context, View view, int popType, String titleContent, String firstPlaceHolder, String workName, TextView ct) {
        this.mContext = context;
        this.popType = popType;
        this.saveListener = saveListener;
        this.titleContent = titleContent;
        this.firstPlaceHolder = firstPlaceHolder;
        this.workName = workName;
        mContent = ct;
        initUI();
    }

    /**
     * Each constructor runs initUI last, so every field the mode setup reads, json and searchList
     * included, must already be set.
     */
    public SettingPopWindow(Activity context, View view, int popType, String titleContent, String firstPlaceHolder, String workName, TextView ct, String areaJson, List<SearchEntity> searchList) {
        this.mContext = context;
        this.popType = popType;
        this.saveListener = saveListener;
        this.titleContent = titleContent;
        this.firstPlaceHolder = firstPlaceHolder;
        this.workName = workName;
        mContent = ct;
        json = areaJson;
        this.searchList = searchList;
        initUI();
    }



    // Parses the province/city/district tree; a type ending in "no" marks an entry without children
    public void parseAreas() {
        // All six collections are rebuilt on every call, so a blank json leaves them empty and
        // setArea then shows an empty list.
        areaList = new ArrayList<>();
        areaDataList = new ArrayList<>();
        cityDataList = new ArrayList<>();
        townDataList = new ArrayList<>();
        city_map = new HashMap<>();
        town_map = new HashMap<>();
        if(!TextUtils.isEmpty(json)){
        try {
            JSONObject mJsonObject = new JSONObject(json);
            JSONArray mJsonArray = mJsonObject.getJSONArray("countryList");
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject mProvinceObject = mJsonArray.getJSONObject(i);
                JSONArray mCityArray = null;
                // org.json's getJSONArray throws when the key is missing, so a province without a
                // "city" array is skipped entirely and gets no entry in any list or map.
                try {
                    mCityArray = mProvinceObject.getJSONArray("city");
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // A province with cities is typed "p"; one with an empty city array is typed
                // "pno", which tells setArea to submit at that level.
                if (mCityArray.length() > 0) {
                    String mProvinceId = mProvinceObject.getString("id");
                    String mProvinceStr = mProvinceObject.getString("name");
                    SearchEntity provinceBean = new SearchEntity();
                    provinceBean.setName(mProvinceStr);
                    provinceBean.setId(mProvinceId);
                    provinceBean.setCityType("p");
                    areaList.add(provinceBean);
                    areaDataList.add(mProvinceStr + "p");
                } else {
                    String mProvinceId = mProvinceObject.getString("id");
                    String mProvinceStr = mProvinceObject.getString("name");
                    SearchEntity provinceBean = new SearchEntity();
                    provinceBean.setName(mProvinceStr);
                    provinceBean.setId(mProvinceId);
                    provinceBean.setCityType("pno");
                    areaList.add(provinceBean);
                    areaDataList.add(mProvinceStr + "pno");
                }
                cityList = new ArrayList<>();
                for (int j = 0; j < mCityArray.length(); j++) {
                    JSONObject mCityObject = mCityArray.getJSONObject(j);
                    // A city without a "district" array throws JSONException out of every loop to
                    // the outer catch, which ends the whole parse. Entries added so far remain,
                    // and setArea still runs.
                    JSONArray mTownArray = mCityObject.getJSONArray("district");
                    if (mTownArray.length() > 0) {
                        String mCityStr = mCityObject.getString("name");
                        String mCityId = mCityObject.getString("id");
                        SearchEntity cityBean = new SearchEntity();
                        cityBean.setName(mCityStr);
                        cityBean.setId(mCityId);
                        cityBean.setCityType("n");
                        cityList.add(cityBean);
                        cityDataList.add(mCityStr + "n");
                    } else {
                        String mCityStr = mCityObject.getString("name");
                        String mCityId = mCityObject.getString("id");
                        SearchEntity cityBean = new SearchEntity();
                        cityBean.setName(mCityStr);
                        cityBean.setId(mCityId);
                        cityBean.setCityType("nno");
                        cityList.add(cityBean);
                        cityDataList.add(mCityStr + "nno");
                    }
                    townList = new ArrayList<>();
                    for (int m = 0; m < mTownArray.length(); m++) {
                        JSONObject mTownObject = mTownArray.getJSONObject(m);
                        String mTownStr = mTownObject.getString("name");
                        String mTownId = mTownObject.getString("id");
                        SearchEntity townBean = new SearchEntity();
                        townBean.setName(mTownStr);
                        townBean.setId(mTownId);
                        townBean.setCityType("s");
                        townList.add(townBean);
                        townDataList.add(mTownStr + "s");
                    }
                    // Every parsed city gets a town_map entry, even an empty list, so setArea's
                    // containsKey check holds for each city name. Example: province A with city B
                    // holding district C gives areaDataList ["Ap"], cityDataList ["Bn"],
                    // townDataList ["Cs"], city_map {A: [B]} and town_map {B: [C]}.
                    town_map.put(mCityObject.getString("name"), townList);
                }
                city_map.put(mProvinceObject.getString("name"), cityList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
      }
        // Called even after a parse error, so the picker shows whatever provinces were read before
        // it.
        setArea();
    }

    /**
     * The order matters: ButterKnife.bind must fill the view fields before anything touches them,
     * and both adapters must exist before the mode branch, because setArea, setWork and setSex
     * fill them.
     */
    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_setting_view, null);
        ButterKnife.bind(this, mView);
        StaggeredGridLayoutManager nearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        nearLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        settingRecycle.setLayoutManager(nearLayoutManager);
        mSetWorkAdapter = new NearSearchAdapter(mContext, null, 1);
        settingRecycle.setAdapter(mSetWorkAdapter);
        StaggeredGridLayoutManager areaLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        areaLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        settingAreaRecycle.setLayoutManager(areaLayoutManager);
        mSetAreaAdapter = new NearSearchAdapter(mContext, null, 2);
        settingAreaRecycle.setAdapter(mSetAreaAdapter);
        // Only popType values 0 to 4 set visibility here; any other value keeps the layout's own
        // visibility and builds no list.
        if (popType == 0) {
            saveTv.setVisibility(View.VISIBLE);
            firstConLayout.setVisibility(View.VISIBLE);
            settingRecycle.setVisibility(View.GONE);
            secondConLayout.setVisibility(View.GONE);
            settingAreaRecycle.setVisibility(View.GONE);
        } else if (popType == 1) {
            saveTv.setVisibility(View.VISIBLE);
            firstConLayout.setVisibility(View.VISIBLE);
            settingRecycle.setVisibility(View.GONE);
            secondConLayout.setVisibility(View.VISIBLE);
            settingAreaRecycle.setVisibility(View.GONE);
        } else if (popType == 2) {
            saveTv.setVisibility(View.GONE);
            firstConLayout.setVisibility(View.GONE);
            secondConLayout.setVisibility(View.GONE);
            settingRecycle.setVisibility(View.VISIBLE);
            settingAreaRecycle.setVisibility(View.GONE);
            // Type 2 also parses the area JSON into the hidden area list before it fills the
            // visible work list.
            parseAreas();
            setWork();
        } else if (popType == 3) {
            saveTv.setVisibility(View.GONE);
            firstConLayout.setVisibility(View.GONE);
            secondConLayout.setVisibility(View.GONE);
            settingRecycle.setVisibility(View.VISIBLE);
            settingAreaRecycle.setVisibility(View.GONE);
            setSex();
        } else if (popType == 4) {
            saveTv.setVisibility(View.GONE);
            firstConLayout.setVisibility(View.GONE);
            secondConLayout.setVisibility(View.GONE);
            settingRecycle.setVisibility(View.GONE);
            settingAreaRecycle.setVisibility(View.VISIBLE);
            parseAreas();
        }

        // The hint and title are set in every mode, even though the edit field is visible only in
        // modes 0 and 1.
        firstConTv.setHint(firstPlaceHolder);
        nameTv.setText(titleContent);


    }

    /**
     * Resets both path builders, shows the provinces and handles taps one level at a time. Example
     * with the tree A > B > C: tapping A lists B, sets the breadcrumb to "A" and the path to "A-".
     * Tapping B lists C, giving "A  B" and "A-B-". Tapping C clears the breadcrumb, makes the path
     * "A-B-C" and sends C's id to setArea.
     */
    public void setArea() {
        areaContent.delete(0, areaContent.length());
        areaCon.delete(0, areaCon.length());
        mSetAreaAdapter.clear();
        mSetAreaAdapter.append(areaList);
        mSetAreaAdapter.setOnAreaSelectListenerr(new NearSearchAdapter.OnAreaSelectListener() {
            @Override
            public void onAreaSelect(final int position, final SearchEntity data) {
                cityTv.setVisibility(View.VISIBLE);
                // The province level. The adapter switches to that province's cities before its
                // type is checked, so a "pno" province shows its empty city list while its request
                // runs.
                if (areaDataList.contains(data.getName() + data.getCityType())) {
                    mSetAreaAdapter.clear();
                    mSetAreaAdapter.append(city_map.get(data.getName()));
                    areaContent.append(data.getName());
                    cityTv.setText(areaContent.toString());
                    // Only a "pno" province ends the walk here and submits the province id; any
                    // other type appends "-" so the user goes on to pick a city.
                    if(!TextUtils.isEmpty(data.getCityType())){
                        if(data.getCityType().equals("pno")){
                            areaCon.append(data.getName());
                            Tools.showDialog(mContext);
                            NetUtils.getInstance().setArea(data.getId(), new NetCallBack() {
                                @Override
                                public void onSuccess(String responseString, String mssage, ResultModel resultModel) {
                                    Tools.dismissWaitDialog();
                                    ToastUtil.shortShowToast(mssage);
                                    if (mContent != null) {
                                        mContent.setText(areaCon);
                                    }
                                    // areaCon is emptied on both outcomes, so a later walk in this
                                    // instance never appends onto an old path.
                                    areaCon.delete(0, areaCon.length());
                                    dismiss();
                                }

                                @Override
                                public void onFail(boolean fail, int errorCode, String mssage) {
                                    Tools.dismissWaitDialog();
                                    ToastUtil.shortShowToast(mssage);
                                    areaCon.delete(0, areaCon.length());
                                    dismiss();
                                }
                            }, null);
                        }else{
                            areaCon.append(data.getName()+"-");
                        }

                    }else{
                        areaCon.append(data.getName()+"-");
                    }


                } else if (cityDataList.contains(data.getName() + data.getCityType())) {
                    // This check passes for every city parseAreas read. A "nno" city shows its
                    // empty district list and submits the city id straight away.
                    if (town_map.containsKey(data.getName())) {
                        mSetAreaAdapter.clear();
                        mSetAreaAdapter.append(town_map.get(data.getName()));
                        areaContent.append("  " + data.getName());
                        cityTv.setText(areaContent.toString());
                        if(!TextUtils.isEmpty(data.getCityType())){
                            if(data.getCityType().equals("nno")){
                                areaCon.append(data.getName());
                                Tools.showDialog(mContext);
                                NetUtils.getInstance().setArea(data.getId(), new NetCallBack() {
                                    @Override
                                    public void onSuccess(String responseString, String mssage, ResultModel resultModel) {
                                        Tools.dismissWaitDialog();
                                        ToastUtil.shortShowToast(mssage);
                                        if (mContent != null) {
                                            mContent.setText(areaCon);
                                        }
                                        areaCon.delete(0, areaCon.length());
                                        dismiss();
                                    }

                                    @Override
                                    public void onFail(boolean fail, int errorCode, String mssage) {
                                        Tools.dismissWaitDialog();
                                        ToastUtil.shortShowToast(mssage);
                                        areaCon.delete(0, areaCon.length());
                                        dismiss();
                                    }
                                }, null);
                            }else{
                                areaCon.append(data.getName()+"-");
                            }

                        }else{
                            areaCon.append(data.getName()+"-");
                        }
                    }
                } else if (townDataList.contains(data.getName() + data.getCityType())) {
                    areaContent.delete(0,areaContent.length());
                    areaCon.append(data.getName());
                    Tools.showDialog(mContext);
                    NetUtils.getInstance().setArea(data.getId(), new NetCallBack() {
                        @Override
                        public void onSuccess(String responseString, String mssage, ResultModel resultModel) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(mssage);
                            if (mContent != null) {
                                mContent.setText(areaCon);
                            }
                            areaCon.delete(0, areaCon.length());
                            dismiss();
                        }

                        @Override
                        public void onFail(boolean fail, int errorCode, String mssage) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(mssage);
                            areaCon.delete(0, areaCon.length());
                            dismiss();
                        }
                    }, null);
                }
            }
        });

    }



    private String InitData() {//读取assets下的city3.json文件
        StringBuffer sb = new StringBuffer();
        AssetManager assetManager = mContext.getAssets();
        try {
            InputStream is = assetManager.open("city3.json");
            int len = -1;
            // The buffer is sized to is.available(), and each chunk read is decoded as GB2312 and
            // appended; an IOException is logged and makes the method return null.
            byte[] buf = new byte[is.available()];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "gb2312"));
            }
            is.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Builds a local two-entry list that shadows the searchList field, marks the entry whose name
     * equals workName, and on a tap sends a numeric code to setSex.
     */
    public void setSex() {
        List<SearchEntity> searchList = new ArrayList<>();
        SearchEntity search = new SearchEntity();
        search.setSelect(true);
        search.setName("男");
        searchList.add(search);
        SearchEntity search1 = new SearchEntity();
        search1.setName("女");
        searchList.add(search1);
        // This loop overrides the setSelect(true) above, so with a blank or unmatched workName no
        // entry starts out selected.
        for (int i = 0; i < searchList.size(); i++) {
            if (!TextUtils.isEmpty(workName) && searchList.get(i).getName().equals(workName)) {
                searchList.get(i).setSelect(true);
            } else {
                searchList.get(i).setSelect(false);
            }
        }
        mSetWorkAdapter.clear();
        mSetWorkAdapter.append(searchList);
        mSetWorkAdapter.setOnDeleteNearListener(new NearSearchAdapter.OnDeleteNearListener() {
            @Override
            public void onDeleteNear(final int position, SearchEntity data) {
                // Single choice: all flags are cleared, the tapped entry is set, and the adapter
                // is refreshed before the request is sent.
                for (int i = 0; i < searchList.size(); i++) {
                    searchList.get(i).setSelect(false);
                }
                searchList.get(position). setSelect(true);
                mSetWorkAdapter.notifyDataSetChanged();
                // The second entry's name gives 1 and the first entry's name gives 2; the value
                // stays 0 only when neither name matches, which these two fixed entries never
                // allow.
                int sex = 0;
                if(searchList.get(position).getName().equals("女")){
                    sex = 1;
                }else if(searchList.get(position).getName().equals("男")){
                    sex = 2;
                }
                Tools.showDialog(mContext);
                Log.e("sexcon=====",""+sex);
                NetUtils.getInstance().setSex(sex, new NetCallBack() {
                    @Override
                    public void onSuccess(String responseString, String mssage, ResultModel resultModel) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(mssage);
                        if (mContent != null) {
                            // On success the label shows the tapped entry's name, not the numeric
                            // code that was sent.
                            mContent.setText(searchList.get(position).getName());
                        }
                        dismiss();
                    }

                    @Override
                    public void onFail(boolean fail, int errorCode, String mssage) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(mssage);
                        dismiss();
                    }
                }, null);
            }
        });

    }

    /**
     * Uses the same single-choice marking as setSex on the caller's searchList, but sends the
     * tapped entry's id instead of a code and shows its name on success. With a null list, nothing
     * is listed and no listener is set.
     */
    public void setWork() {
        if (searchList != null) {
            for (int i = 0; i < searchList.size(); i++) {
                if (!TextUtils.isEmpty(workName) && searchList.get(i).getName().equals(workName)) {
                    searchList.get(i).setSelect(true);
                } else {
                    searchList.get(i).setSelect(false);
                }
            }
            mSetWorkAdapter.clear();
            mSetWorkAdapter.append(searchList);
            mSetWorkAdapter.setOnDeleteNearListener(new NearSearchAdapter.OnDeleteNearListener() {
                @Override
                public void onDeleteNear(final int position, SearchEntity data) {
                    for (int i = 0; i < searchList.size(); i++) {
                        searchList.get(i).setSelect(false);
                    }
                    searchList.get(position).setSelect(true);
                    mSetWorkAdapter.notifyDataSetChanged();
                    Tools.showDialog(mContext);
                    Log.e("workcon=====",searchList.get(position).getName());
                    NetUtils.getInstance().setWorkName(searchList.get(position).getId(), new NetCallBack(){
                        @Override
                        public void onSuccess(String responseString, String mssage, ResultModel resultModel) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(mssage);
                            if (mContent != null) {
                                mContent.setText(searchList.get(position).getName());
                            }
                            dismiss();
                        }

                        @Override
                        public void onFail(boolean fail, int errorCode, String mssage) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(mssage);
                            dismiss();
                        }
                    }, null);
                }
            });
        }


    }


    /**
     * Builds a new Dialog on each call, holding mView at the screen width less 30 dp as converted
     * by AppUtil.dip2px, centred, and closed by a tap outside it.
     */
    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog);
        // The area picker gets a fixed 360 dp height; every other mode wraps its content.
        if(popType == 4){
            alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 30), AppUtil.dip2px(mContext,360)));
        }else{
            alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 30), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Cancels a running code countdown so it stops writing to sendCodeTv. alertDialog is set only
     * by show, so show must have run before this is called.
     */
    public void dismiss() {
        if (alertDialog != null && mTimer != null) {
            mTimer.cancel();
        }
        alertDialog.dismiss();
    }

    /**
     * send_code_tv starts the SMS code request, and save_tv submits according to popType. A save
     * in any mode other than 0 or 1 does nothing, and that button is hidden in those modes anyway.
     */
    @OnClick({R.id.send_code_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code_tv:
                getCode();
                break;
            case R.id.save_tv:
                if (popType == 1) {
                    // The phone number must pass checkCellphone and the code must be non-empty
                    // before setPhone is called. A failed check only shows a toast and leaves the
                    // dialog open.
                    final String phoneNum = firstConTv.getText().toString();
                    String code = secondConTv.getText().toString();
                    if (!RegexValidateUtil.checkCellphone(phoneNum)) {
                        ToastUtil.shortShowToast("请输入正确的手机号码");
                        return;
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtil.shortShowToast("验证码不能为空");
                        return;
                    }
                    Tools.showDialog(mContext);
                    NetUtils.getInstance().setPhone(phoneNum, code, new NetCallBack() {
                        @Override
                        public void onSuccess(String responseString, String mssage, ResultModel resultModel) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(mssage);
                            if (mContent != null) {
                                mContent.setText(phoneNum);
                            }
                            dismiss();
                        }

                        @Override
                        public void onFail(boolean fail, int errorCode, String mssage) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(mssage);
                            dismiss();
                        }
                    }, null);
                } else if (popType == 0) {
                    // Nickname mode only checks that the text is non-empty, then sends it and, on
                    // success, copies it to the label.
                    final String nickName = firstConTv.getText().toString();
                    if (TextUtils.isEmpty(nickName)) {
                        ToastUtil.shortShowToast("请输入昵称");
                        return;
                    }
                    Tools.showDialog(mContext);
                    NetUtils.getInstance().setNikename(nickName, new NetCallBack() {
                        @Override
                        public void onSuccess(String responseString, String mssage, ResultModel resultModel) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(mssage);
                            if (mContent != null) {
                                mContent.setText(nickName);
                            }
                            dismiss();
                        }

                        @Override
                        public void onFail(boolean fail, int errorCode, String mssage) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(mssage);
                            dismiss();
                        }
                    }, null);
                }
                break;

        }
    }

    /**
     * Unlike the save requests, this request's callbacks never close the dialog, so the user can
     * type the code and then save.
     */
    private void getCode() {
        // codeSent blocks another request until the countdown ends. It is set only on success, so a
        // failed request can be retried at once.
        if (codeSent) {
            ToastUtil.shortShowToast("验证码已经发送过了");
            return;
        } else if (RegexValidateUtil.checkCellphone(firstConTv.getText().toString())) {
            Tools.showDialog(mContext);
            phone = firstConTv.getText().toString();
            NetUtils.getInstance().setPhoneCode(phone, new NetCallBack() {
                @Override
                public void onSuccess(String responseString, String mssage, ResultModel resultModel) {
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(mssage);
                    codeSent = true;
                    startTimmer();
                }

                @Override
                public void onFail(boolean fail, int errorCode, String mssage) {
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(mssage);
                }
            }, String.class);
        } else {
            ToastUtil.shortShowToast("手机号无效");
        }
    }

    /**
     * Counts down 60 s in 1 s ticks and writes the whole seconds left into sendCodeTv; for
     * example, 45000 ms left shows 45 before the text suffix. The timer is kept in mTimer so that
     * dismiss can cancel it.
     */
    private void startTimmer() {
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeTv.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Clearing codeSent here is what allows a resend once the minute is up.
                codeSent = false;
                sendCodeTv.setText("发送验证码");
            }
        };
        mTimer.start();

    }
}
