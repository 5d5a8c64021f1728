/*
 * Shows the signed-in user's profile and app settings and lets each row be edited. onResume
 * fetches the profile from the server through setMsg and fills the labels. The parsed SettingModel
 * and the raw response are kept in fields that the edit popups later read, and onCreate shows the
 * local cache size once. onViewClicked handles every row tap: most rows open a SettingPopWindow
 * that is handed the label it belongs to, while cache clearing and logout open a SetOtherPopWindow
 * whose confirm listener does the work. Leaving by the back arrow or the back key first stores an
 * "isSetting" marker in shared preferences.
 */
package com.quavorix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.entity.SettingModel;
import com.quavorix.fragment.LoginFragment;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.AllCacheUtil;
import com.quavorix.utils.SPUtils;
import com.quavorix.widget.SetOtherPopWindow;
import com.quavorix.widget.SettingPopWindow;

import java.util.List;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

/**
 * 设置页面
 */
public class SettingActivity extends MyBaseActivity {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.head_img)
    SimpleDraweeView headImg;
    @Bind(R.id.nake_name)
    TextView nakeName;
    @Bind(R.id.phone_num)
    TextView phoneNum;
    @Bind(R.id.work_name)
    TextView workName;
    @Bind(R.id.sex_name)
    TextView sexName;
    @Bind(R.id.area_name)
    TextView areaName;
    @Bind(R.id.clear_name)
    TextView clearName;
    private SettingPopWindow nakePop;
    private SettingPopWindow phoneNumPop;
    private SettingPopWindow workPop;
    private SettingPopWindow sexPop;
    private SettingPopWindow areaPop;
    private SetOtherPopWindow clearCachePop;
    /**
     * A second, separate inflation of the same layout, not the view shown on screen; it is passed
     * to every popup's constructor.
     */
    private View mView;
    /**
     * Avatar URL from the last successful profile load, handed to HeadChangeActivity as the
     * current image; it stays empty until a load succeeds.
     */
    private String imgPath = "";
    private SetOtherPopWindow logoutPop;
    /**
     * Parsed profile response. It is null before the first successful load, and in that case the
     * job title popup gets a null list.
     */
    private SettingModel sets;
    /**
     * Raw response text of the profile request, passed unchanged to the area popup; it is empty
     * before the first success.
     */
    private String areaJson = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mView = LayoutInflater.from(this).inflate(R.layout.activity_setting, null);
        // Binding comes after setContentView so the binder finds the ids in the displayed layout,
        // and setCache below relies on clearName already being bound.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        titleTv.setText("设置");
        setCache();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("mothed====", "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("mothed====", "onResume()");
        // Runs on every resume, so the labels refresh after returning from HeadChangeActivity or
        // any other screen.
        setMsg();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("mothed====", "onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("mothed====", "onStop()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("mothed====", "onRestart()");
    }

    public void setMsg() {
        NetUtils.getInstance().getMyMessage(new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                // The model is cast to SettingModel, matching the class passed as the request's
                // last argument. Each label is overwritten only when its server value is
                // non-empty, so an empty value leaves the previous text instead of blanking it.
                sets = (SettingModel) model.getModel();
                areaJson = response;
                if (sets != null && sets.getuInfo() != null) {
                    if (!TextUtils.isEmpty(sets.getuInfo().getUserhead())) {
                        imgPath = sets.getuInfo().getUserhead();
                        headImg.setImageURI(sets.getuInfo().getUserhead());
                    }
                    if (!TextUtils.isEmpty(sets.getuInfo().getUsername()))
                        nakeName.setText(sets.getuInfo().getUsername());
                    if (!TextUtils.isEmpty(sets.getuInfo().getPhone()))
                        phoneNum.setText(sets.getuInfo().getPhone());
                    if (!TextUtils.isEmpty(sets.getuInfo().getPostion()))
                        workName.setText(sets.getuInfo().getPostion());
                    if (!TextUtils.isEmpty(sets.getuInfo().getSex()))
                        sexName.setText(sets.getuInfo().getSex());
                    if (!TextUtils.isEmpty(sets.getuInfo().getAddress()))
                        areaName.setText(sets.getuInfo().getAddress());
                }
            }

            // On failure nothing changes: the labels, sets and areaJson keep whatever the last
            // successful load left.
            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {

            }
        },SettingModel.class);
    }

    /**
     * 初始化缓存
     */
    private void setCache() {
        // An empty size string is shown as "0.0M". If the size lookup throws, the trace is printed
        // and the label keeps its layout text.
        try {
            String totalCacheSize = AllCacheUtil.getTotalCacheSize(getApplicationContext());
            if (!TextUtils.isEmpty(totalCacheSize)) {
                clearName.setText(totalCacheSize);
            } else {
                clearName.setText("0.0M");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);

    }

    @OnClick({R.id.back_img, R.id.head_layout, R.id.nakename_layout, R.id.phonenum_layout,
            R.id.work_layout, R.id.sex_layout, R.id.area_layout, R.id.clear_layout, R.id.logout_layout})
    public void onViewClicked(View view) {
        // Never assigned; it only serves as the null fallback list for the job title popup when no
        // position list has been loaded.
        List list = null;
        switch (view.getId()) {
            case R.id.back_img:
                // The marker is written before finish, and onKeyDown writes the same value when
                // the back key is used.
                SPUtils.saveStringToSP("isSetting", "setting");
                finish();
                break;
            case R.id.head_layout:
                Intent mIntent = new Intent(SettingActivity.this, HeadChangeActivity.class);
                mIntent.putExtra("imagePath", imgPath);
                startActivity(mIntent);
                break;
            //昵称
            case R.id.nakename_layout:
                // Each tap builds a new popup and replaces the field. The third argument is a mode
                // number, running from 0 to 4 across the five field popups, and the last TextView
                // is the label tied to that popup.
                nakePop = new SettingPopWindow(this, mView, 0, "昵称", nakeName.getText().toString().trim(), "", nakeName);
                nakePop.show();
                break;
            //手机号
            case R.id.phonenum_layout:
                // Unlike the nickname popup, this one is given fixed text instead of the current
                // phone number.
                phoneNumPop = new SettingPopWindow(this, mView, 1, "手机号", "请输入手机", "", phoneNum);
                phoneNumPop.show();
                break;
            //职称
            case R.id.work_layout:
                // The job title popup uses a longer constructor that also takes the position list
                // from the last profile load. It gets the null list when sets or its list is
                // missing.
                workPop = new SettingPopWindow(this, mView, 2, "职称", "", workName.getText().toString().trim(),
                        workName, "", sets!=null && sets.getPositionList()!=null ? sets.getPositionList() : list);
                workPop.show();
                break;
            //性别
            case R.id.sex_layout:
                sexPop = new SettingPopWindow(this, mView, 3, "性别", "", sexName.getText().toString().trim(), sexName);
                sexPop.show();
                break;
            //城市
            case R.id.area_layout:
                // The area popup receives the raw profile response in areaJson instead of a list,
                // plus a null list argument.
                areaPop = new SettingPopWindow(this, mView, 4, "请选择", "", "", areaName, areaJson,null);
                areaPop.show();
                break;
            //清理缓存
            case R.id.clear_layout:
                clearCachePop = new SetOtherPopWindow(this, mView, "确定清除本地缓存?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the cache first, then reads the size again so the label shows
                        // what remains. The popup is dismissed only if that lookup does not throw;
                        // otherwise it stays open.
                        AllCacheUtil.clearAllCache(getApplicationContext());
                        try {
                            String totalCacheSize = AllCacheUtil.getTotalCacheSize(getApplicationContext());
                            if (!TextUtils.isEmpty(totalCacheSize)) {
                                clearName.setText(totalCacheSize);
                            } else {
                                clearName.setText("0.0M");
                            }
                            clearCachePop.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                clearCachePop.show();
                break;
            case R.id.logout_layout:
                logoutPop = new SetOtherPopWindow(this, mView, "确定退出登录账号?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Local logout state is cleared only in the success callback. On failure
                        // the confirm popup stays open and the stored user is kept.
                        NetUtils.getInstance().loginOut(new NetCallBack() {
                            @Override
                            public void onSuccess(String response, String mssage, ResultModel model) {
                                // The login screen is started before finishing every activity
                                // registered with MyApplication, so some screen remains open
                                // afterwards. saveUser(null) then drops the stored user, and this
                                // activity finishes as well.
                                Intent mIntent = new Intent(SettingActivity.this, LoginFragment.class);
                                startActivity(mIntent);
                                MyApplication.getInstance().finishAllActivity();
                                MyApplication.getInstance().saveUser(null);
                                finish();
                            }

                            @Override
                            public void onFail(boolean dataError, int errorCode, String mssage) {
                            }
                        },null);
                    }
                });
                logoutPop.show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key writes the same marker as the back arrow and finishes the activity, and the
        // event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SPUtils.saveStringToSP("isSetting", "setting");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the logout popup is dismissed here; the other popups are not touched on destroy.
        if (null != logoutPop) {
            logoutPop.dismiss();
        }
    }


}
