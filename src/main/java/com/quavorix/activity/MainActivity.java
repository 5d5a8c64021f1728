/*
 * Runs the app's main screen: a full-page web view showing the H5 site, with a native header, a
 * video player and WeChat payment around it. getNetState, or X5 start-up in onResume, calls
 * setWebView, which loads the start URL with the user's id and token. onPageFinished maps each
 * loaded URL to a native title and share button, and on course pages getVideoMsg fetches the first
 * lesson's video URL and free-trial length into playDuration. A runnable repeating every 100 ms
 * stops playback and shows the pay popup once an unbought course passes that limit. The page calls
 * back through JsInteration to switch lessons, pay or share. Finished payments arrive as
 * BussEvent, and play state is shared through the "isfullscreen", "videoTotalTime" and
 * "currentTime" preferences.
 */
package com.quavorix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.JZSPUtils;
import cn.jzvd.JZVideoPlayer;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.CustomView.MyJZVideoPlayerStandard;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.entity.PreventModel;
import com.quavorix.entity.VersionModel;
import com.quavorix.entity.VideoEntity;
import com.quavorix.event.BussEvent;
import com.quavorix.fragment.LoginFragment;
import com.quavorix.html.JavaScriptInterface;
import com.quavorix.http.NetUtils;
import com.quavorix.http.OkHttpUtils;
import com.quavorix.receiver.UpdateReceiver;
import com.quavorix.utils.AppUtil;
import com.quavorix.utils.NetUtil;
import com.quavorix.utils.NotificationsUtils;
import com.quavorix.utils.SPUtils;
import com.quavorix.utils.Tools;
import com.quavorix.widget.PayPopWindow;
import com.quavorix.widget.ShareImgPopWindow;
import com.quavorix.widget.SharePopWindow;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.update.PgyUpdateManager;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.haitao.common.utils.ToastUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MyBaseActivity{
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    @Bind(R.id.home_webview)
    com.tencent.smtt.sdk.WebView homeWebview;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.home_head)
    RelativeLayout homeHead;
    @Bind(R.id.refresh_tv)
    TextView refreshTv;
    @Bind(R.id.network_layout)
    RelativeLayout networkLayout;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.home_web_layout)
    LinearLayout homeWebLayout;
    @Bind(R.id.cancle)
    TextView cancle;
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.simple_play)
    MyJZVideoPlayerStandard simplePlay;
    @Bind(R.id.back_Layout)
    FrameLayout backLayout;
    /**
     * Rebuilt each time a trial runs out or a course has no trial, and dismissed by
     * onEventMainThread once any payment outcome arrives.
     */
    private PayPopWindow mPayPopWindow;
    @Bind(R.id.course_titleTv)
    TextView courseTitleTv;
    @Bind(R.id.videoRv)
    RelativeLayout videoRv;

    /**
     * title and content come from the course detail in getVideoMsg. They serve as share text and
     * as the course name in analytics and in the "courseName" preference.
     */
    private String title;
    private String content;
    /**
     * Course id taken from a CourseInfo URL, after its first '='. The pay popup's button charges
     * this id, and a payment event refetches the course detail with it.
     */
    private String ids;
    private SharePopWindow mSharePopWindow;
    /**
     * Set to 0 on course pages, 1 on topic pages and 2 on challenge result pages, whenever a share
     * button is set up.
     */
    private int shareType;
    /**
     * A cached copy of the "isfullscreen" preference, read again before every decision rather than
     * trusted between calls.
     */
    private boolean isFullScreen = false;
    private boolean isSplash = false;
    private UpdateReceiver mUpdateReceiver;
    private IntentFilter mIntentFilter;
    private Runnable runnable;
    /**
     * Trial length in milliseconds, compared with the player's current position. The server's
     * freeTime in seconds becomes freeTime*1000-800, so freeTime 30 gives 29200 ms. A value of
     * zero or below makes setPayState show the pay popup at once.
     */
    private int playDuration = 200;//默认试看时间
    /**
     * Time of the last back press on a root page. A second press within 2000 ms exits the app.
     */
    private long clickTime = 0;
    /**
     * The single character just before '?' in the current URL. '/' marks the root hash route, for
     * example "...indexmb.html#/?userId=...".
     */
    private  String firstPage = "";
    private Handler handler = new Handler();
    private boolean isCourse = false;
    private boolean isList = false;
    private boolean isX5Init = false;//X5 内核只在第一次进入时初始化，返回本页面时不再重新加载网页
    /**
     * Study-pack id from the last azgoodId call. azrenPersonalVip reuses it, so it is still "" if
     * no pack was chosen first.
     */
    private String goodid = "";
    /**
     * Id of the lesson now loaded in the player. The back-layout handler sends it to addWatchTime.
     */
    private String videoId = "";
    /**
     * Course detail from getVideoMsg. While it is null, the trial runnable does nothing on its
     * ticks, and isBuy() on it decides whether the trial limit applies.
     */
    private VideoEntity mVideoEntity;
    private String subjectTitle = "";
    private String courOrListId = "";
    private ShareImgPopWindow mShareImgPopWindow; //拦截分享
    private SharePopWindow mShareListPopWindow;
    private ShareImgPopWindow mQuestionImgPopWindow; //挑战拦截弹框
    private SharePopWindow mQuestionPopWindow;
    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * WeChat API handle. Every payment path checks getWXAppSupportAPI on it before asking for an
     * order, and wechatPay sends the PayReq through it.
     */
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main);
        // Must come after setContentView so the layout exists. Every method below uses the bound
        // fields, and onDestroy undoes this with ButterKnife.unbind.
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(MainActivity.this, "YOUR_WECHAT_APP_ID");
        // Runs after every layout pass of the whole window, so a view with the text "缓存" that
        // shows up later, for example inside the player, is still found. Only the first match is
        // hidden.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outView,"缓存", View.FIND_VIEWS_WITH_TEXT);
                if (outView != null && outView.size()>0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });

        // Registers the activity with the application, so that finishAllActivity and exit can
        // close it together with the others.
        MyApplication.getInstance().addActivity(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Tags the analytics session with the user id and reports it for five social platforms,
        // but only when a user is logged in.
        if (MyApplication.getInstance().isLogin()){
            String uid =  MyApplication.getInstance().user.getId();
            MobclickAgent.onProfileSignIn(uid);
            platform(uid);
        }
        PgyCrashManager.register(this);

        SPUtils.saveBooleanToSP("first",true);

        // A "sessionOut" extra means the account was signed in elsewhere. The code sends the user
        // to the login screen, closes every activity, clears the saved user and finishes this one.
        // onCreate still runs on to the end afterwards.
        Bundle mSessionBundle = getIntent().getExtras();
        if (mSessionBundle!=null){
            boolean sessionOut = mSessionBundle.getBoolean("sessionOut",false);
            if (sessionOut){
                OkHttpUtils.alreadyInHome = false;
                Intent mIntent = new Intent(MainActivity.this, LoginFragment.class);
                startActivity(mIntent);
                MyApplication.getInstance().finishAllActivity();
                MyApplication.getInstance().saveUser(null);
                ToastUtil.shortShowToast("您的账号已经在别处登录！");
                finish();
            }
        }

        //检测通知是否开启
        if (!NotificationsUtils.isNotificationEnabled(this)){
            // Shown on each creation while notifications are off. "打开" leads to the system
            // permission request, and "关闭" only dismisses the dialog.
            new AlertDialog.Builder(this).setTitle("是否打开通知？")
                    .setMessage("当前应用通知未打开，将无法获取推送消息...(在设置界面的通知栏里的通知管理即可找到该应用)")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            NotificationsUtils.requestPermission(MainActivity.this);

                        }
                    }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();
        }
        // The guard avoids registering twice, which EventBus rejects with an exception. onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Shows either the offline layout or the web view right away. fullScreen then takes over
        // the player's fullscreen button, which must already be bound.
        getNetState();
        fullScreen();

        // The trial monitor. handler.postDelayed in the payment-info callbacks starts it, and
        // onDestroy removes it.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Reposting comes first, so the check repeats every 100 ms however the body ends.
                handler.postDelayed(this, 100);
               if (mVideoEntity != null){
                   // "videoTotalTime" is -1 when unset. Once it passes the trial limit it is reset
                   // to -1, so the fullscreen exit below happens once for each value written. If
                   // the player is fullscreen, the flag is cleared first and then the player
                   // shrinks.
                   int playTime = JZSPUtils.getIntegerSP(MainActivity.this,"videoTotalTime", -1);
                   if (playTime > playDuration) {
                       isFullScreen = JZSPUtils.getBooleanSP(MainActivity.this, "isfullscreen", false);
                       JZSPUtils.saveIntegerToSP(MainActivity.this, "videoTotalTime", -1);
                       if (isFullScreen){
                           JZSPUtils.saveBooleanToSP(MainActivity.this,"isfullscreen",false);
                           setSmallVideo();
                       }
                   }
                   // Only unbought courses are limited. With playDuration 29200, the first tick
                   // that finds the position at 29200 ms or more restores the header, hides the
                   // back bar, puts the player back at 217dp, stops all playback and shows the pay
                   // popup for ids.
                   if (!mVideoEntity.isBuy()) {//未购买时，播放到试看时长就显示支付弹框，禁止继续播放
                       try {
                           Log.e("currenttime-------", "" + simplePlay.getCurrentPositionWhenPlaying());
                           // The playDuration > 0 test leaves courses without a trial to
                           // setPayState, which shows the popup when the course is loaded.
                           if (playDuration > 0 && simplePlay != null && simplePlay.getCurrentPositionWhenPlaying() >= playDuration) {
                               if (homeHead.getVisibility() == View.GONE){
                                   homeHead.setVisibility(View.VISIBLE);
                               }
                               if (backLayout.getVisibility() == View.VISIBLE){
                                   backLayout.setVisibility(View.GONE);
                               }
                               RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                       ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2px(MainActivity.this, 217));
                               simplePlay.setLayoutParams(lp);

                               try {
                                   simplePlay.onAutoCompletion();
                                   JZVideoPlayer.releaseAllVideos();
                                   mPayPopWindow = new PayPopWindow(MainActivity.this, "", new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           Log.e("courseid=====",ids);
                                           pay(0, 2, ids);
                                       }
                                   });
                                   mPayPopWindow.show();
                               } catch (Exception e1) {
                                   e1.printStackTrace();
                               }

                               // Cleared because the player has just been forced back into its
                               // small layout. Later back presses and the fullscreen button read
                               // this flag.
                               JZSPUtils.saveBooleanToSP(MainActivity.this, "isfullscreen", false);

                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               }

            }
        };
    }
    //安卓版本更新
    private void getVersion() {
        // Requests version info and stores the VersionModel under "KEY_APP_UPDATE" in the
        // application's temp map. It then broadcasts "yidianyitong", which the UpdateReceiver from
        // registerBroadcast picks up. onResume registers that receiver before calling this, so the
        // broadcast has a listener. Failures are ignored.
        NetUtils.getInstance().versionUpdate("1",new NetCallBack(){

            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                try {
                    VersionModel mVersionModel = (VersionModel) model.getModel();
                    MyApplication.getInstance().tempMap.put("KEY_APP_UPDATE", mVersionModel);
                    sendBroadcast(new Intent("yidianyitong"));

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {

            }
        },VersionModel.class);
    }

    /**
     * A new receiver and filter are made on each call. The call is paired with unRegisterBroadcast
     * in onPause, so at most one registration is active for each resume.
     */
    private void registerBroadcast() {
        mUpdateReceiver = new UpdateReceiver(false);
        mIntentFilter = new IntentFilter("yidianyitong");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//只收本应用的广播，Android 14 起必须注明
            registerReceiver(mUpdateReceiver, mIntentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUpdateReceiver, mIntentFilter);
        }
    }
    /**
     * unregisterReceiver throws if the receiver was never registered. That error is caught and
     * printed, so onPause cannot fail here.
     */
    private void unRegisterBroadcast(){
        try {
            unregisterReceiver(mUpdateReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the four states that end a payment: success, failure, cancel and no WeChat. It
     * dismisses the pay popup and then refreshes what the user sees.
     */
    @Subscribe
    public void onEventMainThread(BussEvent event) {
        if (event.getState() == BussEvent.After_Pay || event.getState() == BussEvent.Pay_Fail || event.getState() ==BussEvent.Pay_Canale
                || event.getState() == BussEvent.Pay_Nomechine) {//支付流程结束 刷新页面
            if (mPayPopWindow != null){
                mPayPopWindow.dismiss();
            }
            // Away from the course page, the web view steps back off the pay page. On the course
            // page it reloads instead, so the page shows the new purchase state.
            if(!homeWebview.getUrl().contains("SubjectDetail/CourseInfo") && homeWebview.canGoBack()){
                homeWebview.goBack();
            }
            if (homeWebview.getUrl().contains("SubjectDetail/CourseInfo")){
                homeWebview.reload();
            }
             // Fetching the course detail again updates mVideoEntity.isBuy(), which the trial
             // runnable checks.
             if (!TextUtils.isEmpty(ids)){
               getVideoMsg(ids);
             }
        }
    }
    /**
     * Replaces the player's own fullscreen button handler. Each tap reads "isfullscreen" to choose
     * between shrinking through setSmallVideo and expanding. Expanding hides the header, shows the
     * back bar and stretches the player to fill its parent. Exceptions are caught and printed.
     */
    public void fullScreen(){
        try {
            if (simplePlay != null){
                simplePlay.fullscreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isFullScreen = JZSPUtils.getBooleanSP(MainActivity.this,"isfullscreen", false);
                        if (isFullScreen){
                            setSmallVideo();
                        }else{
                            Log.e("screenstate===","这是小屏幕");
                            homeHead.setVisibility(View.GONE);
                            backLayout.setVisibility(View.VISIBLE);
                            simplePlay.startWindowFullscreen();
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            simplePlay.setLayoutParams(lp);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }
    /**
     * Sends one social-platform analytics event for each of Weibo, QQ, QZone, WeChat Moments and
     * WeChat friends, all carrying the same user id.
     */
    public void platform(String userId){
        UMPlatformData platform = new UMPlatformData(UMPlatformData.UMedia.SINA_WEIBO, userId);
        MobclickAgent.onSocialEvent(this, platform);
        UMPlatformData platformQQ = new UMPlatformData(UMPlatformData.UMedia.TENCENT_QQ, userId);
        MobclickAgent.onSocialEvent(this, platformQQ);
        UMPlatformData platformQZone = new UMPlatformData(UMPlatformData.UMedia.TENCENT_QZONE, userId);
        MobclickAgent.onSocialEvent(this, platformQZone);
        UMPlatformData platformWEIXIN = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_CIRCLE, userId);
        MobclickAgent.onSocialEvent(this, platformWEIXIN);
        UMPlatformData platformWEICIRCLE = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_FRIENDS, userId);
        MobclickAgent.onSocialEvent(this, platformWEICIRCLE);
    }
    /**
     * Runs on every return to this screen. While offline it shows the retry layout and the "首页"
     * header. While online it handles a return from Settings, starts X5 once, and asks for version
     * and hot-search data again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        registerBroadcast();//onPause 里注销了，每次回到本页面重新注册
        if (NetUtil.getNetWorkState(this) == NetUtil.NETWORK_NONE) {
            homeWebLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            homeHead.setVisibility(View.VISIBLE);
            backImg.setVisibility(View.GONE);
            titleTv.setText("首页");
        }else{
            //每次返回当前activity才会执行此代码片段
            String isSet = SPUtils.getStringSP("isSetting", "");
            // onPageFinished opens SettingActivity when the page URL contains "setting". When the
            // "isSetting" flag reads "setting", the flag is cleared first, so this runs once, and
            // then the web view steps back off that page.
            if (!TextUtils.isEmpty(isSet) && isSet.equals("setting")){
                SPUtils.saveStringToSP("isSetting", "");
                if (homeWebview.canGoBack()){
                    homeWebview.goBack();
                }
            }
            try {
                // Runs at most once per activity, and only while the X5 extension is missing.
                // setWebView runs straight away and again from each init callback, and every run
                // reloads the start URL.
                if (homeWebview.getX5WebViewExtension() == null && !isX5Init){
                isX5Init = true;
                HashMap<String, Object> map = new HashMap();
                map.put("use_private_classloader", true);
                QbSdk.initTbsSettings(map);

                //x5内核初始化接口
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean b) {
                        Log.e("appmain"," onViewInitFinished is " + b);
                        ToastUtil.shortShowToast(" onViewInitFinished is " + b);
                        setWebView();
                    }

                    @Override
                    public void onCoreInitFinished() {
                        Log.e("appmain","初始化成功");
                        ToastUtil.shortShowToast("初始化成功");
                        setWebView();
                    }
                };
                QbSdk.initX5Environment(getApplicationContext(), cb);
                 setWebView();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Runs on every resume, and each result is broadcast to the receiver registered above.
            getVersion();

            //获取热搜信息
            NetUtils.getInstance().getHotSearch(new NetCallBack() {
                // Both callbacks are empty, so the hot-search response is discarded.
                @Override
                public void onSuccess(String response, String mssage, ResultModel model) {

                }

                @Override
                public void onFail(boolean dataError, int errorCode, String mssage) {

                }
            },null);
        }

    }

    /**
     * Unbinding nulls the view fields. Removing the runnable stops the 100 ms trial check, which
     * would otherwise keep reposting itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        //手动停止
        MobclickAgent.onProfileSignOff();
        EventBus.getDefault().unregister(this);
        PgyCrashManager.unregister();
        PgyUpdateManager.unregister();
        handler.removeMessages(17);
        handler.removeCallbacks(runnable);
    }

    /**
     * The result is passed to the share SDK so share callbacks get through. Request 120 comes from
     * azquestion, and a successful return reloads the page so it shows the new question.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120 && resultCode == RESULT_OK){
            homeWebview.reload();
        }
    }

    /**
     * Back is always consumed here: handled stays false and super is never called. Every other key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String url = homeWebview.getUrl();
            // Takes one character before '?'. For "...indexmb.html#/?userId=5&token=t" that gives
            // "/", which marks the root route. If the URL has no '?', the value from the last
            // press stays.
            if (url !=null && url.contains("?")) {
               firstPage = url.substring(url.indexOf("?") - 1, url.indexOf("?"));
            }
            // In fullscreen, back only shrinks the player and does not navigate.
            isFullScreen = JZSPUtils.getBooleanSP(this,"isfullscreen", false);
            if (isFullScreen){
                setSmallVideo();
            }else {
                // A URL counts as an inner page when it has no "token", its firstPage is not "/",
                // and it does not end in home, channel, discover or mine. Inner pages go back.
                // Root pages, and a null URL, take the double-press exit below.
                if ((url !=null && !url.contains("token")) && !firstPage.equals("/") && !url.substring(url.length() - 4, url.length()).equals("home") &&
                        !url.substring(url.length() - 7, url.length()).equals("channel") && !url.substring(url.length() - 8, url.length()).equals("discover")
                         && !url.substring(url.length() - 4, url.length()).equals("mine") ) {
                 // When there is no history, nothing happens and the key is still consumed.
                 if (homeWebview.canGoBack()) {

                     // "currentTime" holds a stored play position in ms. The live player position
                     // wins. Otherwise a stored value above 0 is used and then reset to 0, so it
                     // is reported only once.
                     int playTime = JZSPUtils.getIntegerSP(this,"currentTime", -1);
                     Log.e("times======",""+playTime);
                     if (simplePlay.getCurrentPositionWhenPlaying() > 0) {
                         // The page's addPlayRecord gets whole seconds, so 125400 ms is sent as
                         // '125'. The call is made while the course page is still current, before
                         // goBack.
                         homeWebview.loadUrl("javascript:addPlayRecord('" + simplePlay.getCurrentPositionWhenPlaying() / 1000 + "')");
                         if (mVideoEntity!= null && mVideoEntity.getBaseInfo()!=null){
                             Map<String,String> coursemap = new HashMap<String, String>();
                             coursemap.put("jumpOutTime", "课程名称：" + mVideoEntity.getBaseInfo().getName() +",课程跳出时间："+simplePlay.getCurrentPositionWhenPlaying()/1000 +"秒;");
                             MobclickAgent.onEvent(this, "courseJumpOutTime",coursemap);
                         }
                         homeWebview.goBack();
                         try {
                             simplePlay.onAutoCompletion();
                             JZVideoPlayer.releaseAllVideos();
                         }catch (Exception e){
                             e.printStackTrace();
                         }
                     }else if(playTime > 0){
                          homeWebview.loadUrl("javascript:addPlayRecord('" + playTime/1000 + "')");
                         if (mVideoEntity!= null && mVideoEntity.getBaseInfo()!=null){
                             Map<String,String> coursemap = new HashMap<String, String>();
                             coursemap.put("jumpOutTime", "课程名称：" + mVideoEntity.getBaseInfo().getName() +",课程跳出时间："+playTime/1000 +"秒;");
                             MobclickAgent.onEvent(this, "courseJumpOutTime",coursemap);
                         }

                         JZSPUtils.saveIntegerToSP(this, "currentTime", 0);
                         homeWebview.goBack();
                         try {
                             simplePlay.onAutoCompletion();
                             JZVideoPlayer.releaseAllVideos();
                         }catch (Exception e){
                             e.printStackTrace();
                         }

                     } else {
                         homeWebview.goBack();
                         try {
                             simplePlay.onAutoCompletion();
                             JZVideoPlayer.releaseAllVideos();
                         }catch (Exception e){
                             e.printStackTrace();
                         }
                     }
                 }
                } else {
                    try {
                        simplePlay.onAutoCompletion();
                        JZVideoPlayer.releaseAllVideos();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                // The first press shows a toast and stamps the time. A press at 11500 after one at
                // 10000 is 1500 ms later, which is within 2000, so the app exits; a press at 12500
                // would instead show the toast again.
                if (System.currentTimeMillis() - clickTime > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
                    clickTime = System.currentTimeMillis();
                } else {
                    MyApplication.getInstance().exit();
                }
            }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Called from onCreate and from the refresh button. When online it shows the web layout and
     * calls setWebView, which loads the start URL again.
     */
    public void getNetState() {
        if (NetUtil.getNetWorkState(this) == NetUtil.NETWORK_NONE) {
            homeWebLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            homeHead.setVisibility(View.VISIBLE);
             backImg.setVisibility(View.GONE);
             titleTv.setText("首页");
        } else {
            homeWebLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            homeHead.setVisibility(View.GONE);
            setWebView();
        }
    }
    //设置标题
    public void setPageTitle(String title){
        // Sets up the header for a page with a native title, and hides the share button and the
        // video area. Callers in onPageFinished show those again after this call, so that order
        // must be kept. It also closes the share-blocking popups and stops playback.
        titleTv.setText(title);
        homeHead.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.VISIBLE);
        cancle.setVisibility(View.GONE);
        videoRv.setVisibility(View.GONE);
        try {
            if (mShareImgPopWindow != null){
                mShareImgPopWindow.dismiss();
            }
            if (mQuestionImgPopWindow != null){
                mQuestionImgPopWindow.dismiss();
            }
            simplePlay.onAutoCompletion();
            JZVideoPlayer.releaseAllVideos();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * All three bound views share this handler, which the click bindings feed.
     */
    @OnClick({R.id.refresh_tv,R.id.back_img,R.id.back_Layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_tv:
                // The refresh button runs the network check again and, if online, reloads the
                // site.
                getNetState();
                break;
                case R.id.back_Layout:
                    // In fullscreen the back bar only shrinks the player. Otherwise playback stops
                    // unless the course page is current, and then the web view goes back if it has
                    // history.
                    isFullScreen = JZSPUtils.getBooleanSP(this,"isfullscreen", false);
                    if (isFullScreen){
                        setSmallVideo();
                    }else {
                        try {
                            if (!homeWebview.getUrl().contains("SubjectDetail/CourseInfo")){
                                simplePlay.onAutoCompletion();
                                JZVideoPlayer.releaseAllVideos();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (homeWebview.canGoBack()) {
                            if (!homeWebview.getUrl().contains("SubjectDetail/CourseInfo")){
                                try {
                                    if (simplePlay != null){
                                        simplePlay.onAutoCompletion();
                                        JZVideoPlayer.releaseAllVideos();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                homeWebview.goBack();
                            }else {
                                // On a course page with playback running, the watch time for
                                // videoId is sent first. Playback stops and the view goes back in
                                // both the success and the failure callback, so navigation does
                                // not depend on the request working.
                                if (simplePlay.getCurrentPositionWhenPlaying() > 0){
                                    NetUtils.getInstance().addWatchTime(videoId, new NetCallBack() {
                                        @Override
                                        public void onSuccess(String response, String mssage, ResultModel model) {
                                            try {
                                                if (simplePlay != null){
                                                    simplePlay.onAutoCompletion();
                                                    JZVideoPlayer.releaseAllVideos();
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            homeWebview.goBack();
                                        }

                                        @Override
                                        public void onFail(boolean dataError, int errorCode, String mssage) {
                                            try {
                                                if (simplePlay != null){
                                                    simplePlay.onAutoCompletion();
                                                    JZVideoPlayer.releaseAllVideos();
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            homeWebview.goBack();
                                        }
                                    }, null);
                                }else {
                                    try {
                                        if (simplePlay != null){
                                            simplePlay.onAutoCompletion();
                                            JZVideoPlayer.releaseAllVideos();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                     homeWebview.goBack();
                                }
                            }
                        }
                    }

                    break;
            case R.id.back_img:
                if (homeWebview.canGoBack()) {
                    // Does the same as the back key on an inner page: report progress to the page
                    // and to analytics, go back, then stop playback. Nothing happens when there is
                    // no history.
                    int playTime = JZSPUtils.getIntegerSP(this,"currentTime", -1);
                    Log.e("times======",""+playTime);
                    if (simplePlay.getCurrentPositionWhenPlaying() > 0) {
                        homeWebview.loadUrl("javascript:addPlayRecord('" + simplePlay.getCurrentPositionWhenPlaying() / 1000 + "')");
                        if (mVideoEntity!= null && mVideoEntity.getBaseInfo()!=null){
                            Map<String,String> coursemap = new HashMap<String, String>();
                            coursemap.put("jumpOutTime", "课程名称：" + mVideoEntity.getBaseInfo().getName() +",课程跳出时间："+simplePlay.getCurrentPositionWhenPlaying()/1000 +"秒;");
                            MobclickAgent.onEvent(this, "courseJumpOutTime",coursemap);
                        }
                        homeWebview.goBack();
                        try {
                            simplePlay.onAutoCompletion();
                            JZVideoPlayer.releaseAllVideos();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else if(playTime > 0){
                        homeWebview.loadUrl("javascript:addPlayRecord('" + playTime/1000 + "')");
                        if (mVideoEntity!= null && mVideoEntity.getBaseInfo()!=null){
                            Map<String,String> coursemap = new HashMap<String, String>();
                            coursemap.put("jumpOutTime", "课程名称：" + mVideoEntity.getBaseInfo().getName() +",课程跳出时间："+playTime/1000 +"秒;");
                            MobclickAgent.onEvent(this, "courseJumpOutTime",coursemap);
                        }
                        JZSPUtils.saveIntegerToSP(this, "currentTime", 0);
                        homeWebview.goBack();
                        try {
                            simplePlay.onAutoCompletion();
                            JZVideoPlayer.releaseAllVideos();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        homeWebview.goBack();
                        try {
                            simplePlay.onAutoCompletion();
                            JZVideoPlayer.releaseAllVideos();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Unregistering here pairs with registration in onResume. goOnPlayOnPause pauses the player,
     * and both calls sit inside one try.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        try {
            unRegisterBroadcast();
            JZVideoPlayer.goOnPlayOnPause();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //设置webview属性
    public void setWebView() {

        // Called from getNetState and from X5 start-up, possibly more than once. Each call sets
        // the settings again, installs new clients and reloads the start URL, so the page's
        // history starts from that load.
        WebSettings webSettings = homeWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        homeWebview.setVerticalScrollBarEnabled(false);
        homeWebview.setHorizontalScrollBarEnabled(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);

        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //自适应屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setLoadWithOverviewMode(true);
        //支持js与android的交互方法
        homeWebview.setWebChromeClient(new WebChromeClient() {

        });
        // Page scripts reach JavaScriptInterface through the name "android". JsInteration is
        // registered under the same name at the end of this method.
        homeWebview.addJavascriptInterface(new JavaScriptInterface(this), "android");
        //关闭长按操作
        homeWebview.getView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        try {
        // The video parameters are applied only when the X5 extension is present. The plain web
        // view skips them, and exceptions are caught.
        if (homeWebview.getX5WebViewExtension() != null){
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，
            //1：以页面内开始播放，2：以全屏开始播放；not 0;不设置默认：根据customVideoPlay.xml中的configs节点
            data.putInt("DefaultVideoScreen", 2);
            homeWebview.getX5WebViewExtension().invokeMiscMethod("setVideoParams",data);
        }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The wait dialog shown here is closed by onPageFinished.
        Tools.showDialog(this);
        homeWebview.setWebViewClient(new WebViewClient() {
            // Every navigation goes through Tools.followLink. Returning true stops the web view
            // from loading the URL itself, even when homeWebview is null.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (homeWebview!=null){
                    Tools.followLink(homeWebview, url);
                }return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, final String url) {
                super.onPageFinished(webView, url);
                Tools.dismissWaitDialog();
                Log.e("urlcontent=====",url);
                // Every finished page first checks login. Logged out, the user is sent to the
                // login screen, all activities close and the saved user is cleared.
                if (NetUtil.isLogin()) {
                    // The first matching substring wins, so order matters. For example, a
                    // discover/taskResults URL reaches the challenge-results branch before the
                    // discover/task branch.
                    if (url.contains("TopicDetail")){

                        setPageTitle("专题详情");
                        cancle.setVisibility(View.VISIBLE);
                        shareType = 1;
                        cancle.setText("分享");
                        // Keeps everything after the first '=', so "TopicDetail?id=42" gives "42",
                        // while "id=42&x=1" would give "42&x=1".
                        courOrListId = url.substring(url.indexOf("=")+1,url.length());
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isList = true;
                                isCourse = false;
                                mShareListPopWindow = new SharePopWindow(MainActivity.this,"这个专题很好，快来看看吧！","专题分享",url,umShareListener);
                                mShareListPopWindow.show();
                            }
                        });

                    }else if (url.contains("CourseTopic")||url.contains("CourseChannel")){
                        setPageTitle("频道详情");
                    }
                    else if (url.contains("SubjectDetail/CourseInfo")) {
                        setPageTitle("课程详情");
                        videoRv.setVisibility(View.VISIBLE);
                        // Uses the same after-first-'=' rule, so the id is only the course id when
                        // that is the URL's only parameter. getVideoMsg then loads that course's
                        // video and trial.
                        ids = url.substring(url.indexOf("=") + 1, url.length());
                        courOrListId = ids;
                        cancle.setVisibility(View.VISIBLE);
                        shareType = 0;
                        cancle.setText("分享");
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isCourse = true;
                                isList = false;
                                // Uses the fetched course subtitle and name as share text, with
                                // fixed fallbacks before the detail arrives. isCourse marks the
                                // share for course analytics in umShareListener.
                                mSharePopWindow = new SharePopWindow(MainActivity.this, !TextUtils.isEmpty(content)?content:"这个课程很好，快来看看吧！", !TextUtils.isEmpty(title)?title:"课程分享", url,umShareListener);
                                mSharePopWindow.show();

                            }
                        });
                        getVideoMsg(ids);
                    } else if (url.contains("setting")){
                       // Opens Settings from the web page. On return, onResume uses the
                       // "isSetting" flag to step back off this page.
                       Intent setIntent = new Intent(MainActivity.this, SettingActivity.class);
                       startActivity(setIntent);
                    } else if (url.contains("sStudy")) {
                        setPageTitle("学习包");
                    } else if (url.contains("pStudy")) {
                        setPageTitle("学习包详情");
                    } else if (url.contains("mRank")) {
                        setPageTitle("学习排名");
                    } else if (url.contains("operation")) {
                        setPageTitle("作业");
                    } else if (url.contains("mine/message")) {
                        setPageTitle("消息");
                    } else if (url.contains("member/addShop")) {
                        setPageTitle("添加店铺");
                    } else if (url.contains("mine/collect")) {
                        setPageTitle("收藏");
                    } else if (url.contains("member/nonmember")) {
                        setPageTitle("会员中心");
                    } else if (url.contains("mine/help")) {
                        setPageTitle("帮助");
                    } else if (url.contains("home/search?showWhat=browse")) {
                        setPageTitle("浏览记录");
                    } else if (url.contains("/member/memberOpen")) {
                        setPageTitle("会员开通");
                    } else if (url.contains("/member/applyOpen")) {
                        setPageTitle("开通店铺会员");
                    } else if (url.contains("/pay")) {
                        setPageTitle("支付");
                    } else if (url.contains("/member/memberRenewals")) {
                        setPageTitle("会员续费");
                    } else if (url.contains("/member/shopRenewals")) {
                        setPageTitle("店铺会员续费");
                    } else if (url.contains("/member/shopUpgrade")) {
                        setPageTitle("店铺会员升级");
                    }else if (url.contains("/member/applyRenewals")) {
                        setPageTitle("完善店铺信息");
                    } else if (url.contains("discover/tzStart")||url.contains("discover/Answer")||url.contains("discover/listRanks")) {
                        setPageTitle("挑战");
                    } else if (url.contains("discover/results")||url.contains("discover/taskResults")) {
                        // The challenge share button first closes any open share-blocking popups,
                        // then shares this results URL.
                        setPageTitle("挑战结果");
                        cancle.setVisibility(View.VISIBLE);
                        cancle.setText("分享");
                        shareType = 2;
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (mShareImgPopWindow !=null){
                                    mShareImgPopWindow.dismiss();
                                }
                                if (mQuestionImgPopWindow!=null){
                                    mQuestionImgPopWindow.dismiss();
                                }
                                mQuestionPopWindow = new SharePopWindow(MainActivity.this,"这个挑战很好，快去挑战吧！","挑战分享",url,umShareListener);
                                mQuestionPopWindow.show();
                            }
                        });
                    }else if (url.contains("discover/analysis")) {
                        setPageTitle("题目解析");
                    }else if (url.contains("discover/task")||url.contains("discover/taskResults")) {
                        setPageTitle("作业");
                    } else {
                        // URLs with no match, such as the root tabs, hide the native header and
                        // the video area, leaving the page's own header.
                        try {
                            if (videoRv != null){
                                videoRv.setVisibility(View.GONE);
                            }
                            if (homeHead != null){
                                homeHead.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    Intent mIntent = new Intent(MainActivity.this, LoginFragment.class);
                    startActivity(mIntent);
                    MyApplication.getInstance().finishAllActivity();
                    MyApplication.getInstance().saveUser(null);
                    finish();
                }
            }
        });
        // Replaces the empty client set earlier. The loading view is an empty full-size frame.
        homeWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {//视频加载时显示的占位视图
                FrameLayout frameLayout = new FrameLayout(MainActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

        });

        // Logged in, the id and token go into the hash query of the start URL. The "token" in that
        // URL is also what makes onKeyDown treat the page as root. Logged out, the bare page
        // loads.
        if (MyApplication.getInstance().user != null) {
            String userid = MyApplication.getInstance().user.getId();
            String token = MyApplication.getInstance().user.getToken();
            String url = "https://h5.example/static/az/indexmb.html" + "#/?userId=" + userid + "&token=" + token;
            Log.e("urlload===", "userId=" + userid);
            homeWebview.loadUrl(url);
        } else {
            String url = "https://h5.example/static/az/indexmb.html?";
            Log.e("urlload===",url);
            homeWebview.loadUrl(url);
        }
        homeWebview.addJavascriptInterface(new JsInteration(), "android");

    }
    /**
     * Share outcome handler given to every share popup. On success, an analytics event is sent for
     * a course or topic share, using the flag set by the button that opened the popup. Each flag
     * is cleared only when its title is non-empty. WeChat favorites only show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat",platform.toString());
            if (platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(MainActivity.this,platform + " 收藏成功啦",Toast.LENGTH_SHORT).show();
            }else {
                if (isCourse){
                    if (!TextUtils.isEmpty(title)){
                        Map<String,String> coursemap = new HashMap<String, String>();
                        coursemap.put("courseShare", "课程名称：" + title);
                        MobclickAgent.onEvent(MainActivity.this, "courseShareNum",coursemap);
                        isCourse = false;
                    }

                }else if(isList){
                    if (!TextUtils.isEmpty(subjectTitle)){
                        Map<String,String> coursemap = new HashMap<String, String>();
                        coursemap.put("subjectShare", "专题名称：" + subjectTitle);
                        MobclickAgent.onEvent(MainActivity.this, "subjectShareNum",coursemap);
                        isList = false;
                    }
                }

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MainActivity.this,platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
            if(t!=null){
                com.umeng.socialize.utils.Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MainActivity.this,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Methods the page's scripts call through the "android" name. They switch the lesson being
     * played, start payments, open the question screen and show share-blocking popups.
     */
    public class JsInteration {
        /**
         * Switches the player to another lesson. The current progress is reported to the page
         * first, and then the new lesson's video URL and trial length are fetched.
         */
        @JavascriptInterface
        public void showToast(final String course,final String courseName) {//切换播放的课程视频
            runOnUiThread(new Runnable() {//网页的js在后台线程调用，网页控件和播放器只能在主线程操作
                @Override
                public void run() {
                    // Same order as the back key: the live position goes first, otherwise a stored
                    // "currentTime" above 0 is sent and then set to 0.
                    int playTime = JZSPUtils.getIntegerSP(MainActivity.this,"currentTime", -1);
                    Log.e("times======",""+playTime);

                    if (simplePlay.getCurrentPositionWhenPlaying() > 0) {
                        homeWebview.loadUrl("javascript:addPlayRecord('" + simplePlay.getCurrentPositionWhenPlaying() / 1000 + "')");
                    }else if(playTime > 0){
                        homeWebview.loadUrl("javascript:addPlayRecord('" + playTime/1000 + "')");
                        JZSPUtils.saveIntegerToSP(MainActivity.this, "currentTime", 0);
                    }

                    if (!TextUtils.isEmpty(course)) {
                        videoId = course;
                        NetUtils.getInstance().preventCOntroller(course, new NetCallBack() {
                            @Override
                            public void onSuccess(String response, String mssage, ResultModel model) {
                                PreventModel mPreventModel = (PreventModel) model.getModel();
                                try {
                                    // A success here only sets a new trial length and starts the
                                    // monitor; it does not call setPayState. Every call to
                                    // postDelayed schedules the runnable again.
                                    playDuration = mPreventModel.getFreeTime() * 1000 - 800;
                                    handler.postDelayed(runnable, 100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                ////////////////播放视频//////////////
                                try {
                                    if (simplePlay != null) {
                                        simplePlay.setUp(mPreventModel.getUrl(), 0, courseName);
                                        try {
                                            simplePlay.onAutoCompletion();
                                            JZVideoPlayer.releaseAllVideos();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(boolean dataError, int errorCode, String mssage) {

                            }

                            // The failure payload still carries url and freeTime. freeTime 0 gives
                            // playDuration -800, so setPayState shows the pay popup straight away.
                            // freeTime 1 gives 200, which leaves the limit to the runnable.
                            @Override
                            public void onFalse(String data) {
                                try {
                                    JSONObject json = new JSONObject(data);
                                    String url = json.getString("url");
                                    int freeTime = json.getInt("freeTime");
                                    Log.e("freetime2========","" + freeTime);
                                    if (simplePlay != null) {
                                        simplePlay.setUp(url, 0, "");
                                        playDuration = freeTime * 1000 - 800;
                                        handler.postDelayed(runnable, 100);
                                        setPayState();
                                        try {
                                            simplePlay.onAutoCompletion();
                                            JZVideoPlayer.releaseAllVideos();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, PreventModel.class);

                    } else {
                        // An empty course id only stops playback.
                        try {
                            simplePlay.onAutoCompletion();
                            JZVideoPlayer.releaseAllVideos();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Pays for one course with payType 2. It saves buyType 1, and the course name once a title
         * has been fetched, for later steps to read. Of the parameters, only goodId is used.
         */
        @JavascriptInterface
        public void azpayment(int type, String goodId, boolean ispack, String courseid) {//单个课程购买
            pay(0, 2, goodId);
            SPUtils.saveIntegerToSP("buyType",1);
            if (!TextUtils.isEmpty(title)){
                SPUtils.saveStringToSP("courseName","课程名称："+title);
            }

        }
        /**
         * Pays for a study pack with payType 0. Its id is remembered for azrenPersonalVip, and
         * buyType 2 is saved.
         */
        @JavascriptInterface
        public void azgoodId(int type, String goodId) {//购买学习包
            goodid = goodId;
            pay(0, 0, goodId);
            SPUtils.saveIntegerToSP("buyType",2);

        }

        @JavascriptInterface
        public void azspecial(int type, String goodId, boolean ispack, String courseid) {//购买专题
            pay(0, 3, goodId);
        }
        /**
         * The VIP upgrade uses payType 5, with whatever study-pack id azgoodId stored last.
         */
        @JavascriptInterface
        public void azrenPersonalVip(int type) {//升级vip
            pay(0, 5,goodid);
        }
        /**
         * A shop-membership order needs the WeChat support check to pass. Only after the order
         * request succeeds is buyType 3 saved and payment started with the server's response.
         */
        @JavascriptInterface
        public void azbecome(String gooId, String barberTypeId, String name, String address, String districtId) {//开通店铺会员
            Log.e("kaitong====",gooId +"===="+ barberTypeId +"====" + name +"====" + address+"====" + districtId);
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported) {
                Toast.makeText(MainActivity.this,"获取订单中...",Toast.LENGTH_SHORT).show();
                NetUtils.getInstance().payShop(0, gooId, barberTypeId,name,address,districtId,new NetCallBack() {
                    @Override
                    public void onSuccess(String response, String mssage, ResultModel model) {
                        SPUtils.saveIntegerToSP("buyType",3);
                        wechatPay(response);
                    }

                    @Override
                    public void onFail(boolean dataError, int errorCode, String mssage) {

                    }
                }, null);
            }else {
                Toast.makeText(MainActivity.this,"该设备不支持微信支付",Toast.LENGTH_SHORT).show();
            }
        }
        /**
         * Works like azbecome for a shop renewal, but no buyType is saved.
         */
        @JavascriptInterface
        public void Renew(int type,String shopId) {//店铺续费
            Log.e("xufei=====",type+"====="+shopId);
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported) {
                Toast.makeText(MainActivity.this,"获取订单中...",Toast.LENGTH_SHORT).show();
                NetUtils.getInstance().payXufeiShop(shopId, new NetCallBack() {
                    @Override
                    public void onSuccess(String response, String mssage, ResultModel model) {
                        wechatPay(response);

                    }

                    @Override
                    public void onFail(boolean dataError, int errorCode, String mssage) {

                    }
                }, null);
                }else {
                Toast.makeText(MainActivity.this,"该设备不支持微信支付",Toast.LENGTH_SHORT).show();
            }
        }
            @JavascriptInterface
            public void azupgrade(String shopId,String goodId){
            Log.e("shengji====",shopId + "======" + goodId);
                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                if (isPaySupported){
                    Toast.makeText(MainActivity.this,"获取订单中...",Toast.LENGTH_SHORT).show();
                    NetUtils.getInstance().payUpdateShop(0, goodId, shopId, new NetCallBack() {
                        @Override
                        public void onSuccess(String response, String mssage, ResultModel model) {
                            wechatPay(response);
                        }

                        @Override
                        public void onFail(boolean dataError, int errorCode, String mssage) {

                        }
                    }, null);
                }else {
                    Toast.makeText(MainActivity.this,"该设备不支持微信支付",Toast.LENGTH_SHORT).show();
                }
            }
        /**
         * Request code 120 makes onActivityResult reload the page when AskActivity returns
         * RESULT_OK.
         */
        @JavascriptInterface
        public void azquestion(String courseId) {//打开提问页面
            Intent askIntent = new Intent(MainActivity.this, AskActivity.class);
            askIntent.putExtra("askId",courseId);
            startActivityForResult(askIntent,120);

        }


        /**
         * Only the title is kept, as subjectTitle, which umShareListener uses for topic-share
         * analytics. The popup's button just dismisses it.
         */
        @JavascriptInterface
        public void azShare(String url, String title, String conctent, int type) {//分享课程或者专题
            subjectTitle = title;
            Log.e("courseurl===",url);
            mShareImgPopWindow = new ShareImgPopWindow(MainActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareImgPopWindow.dismiss();
                }
            });
            mShareImgPopWindow.show();
        }

        /**
         * Shows the challenge share-blocking popup, which the challenge share button and
         * setPageTitle also close.
         */
        @JavascriptInterface
        public void aztzUrl(String url) {//分享
            Log.e("questionurl===",url);
            mQuestionImgPopWindow = new ShareImgPopWindow(MainActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mQuestionImgPopWindow.dismiss();
                }
            });
            mQuestionImgPopWindow.show();
        }
    }
    /**
     * Brings the player back to its small layout: header shown, back bar hidden, tiny window mode,
     * height 217dp. It does not change the "isfullscreen" preference itself.
     */
    public void setSmallVideo(){
        Log.e("screenstatemax===","这是大屏幕");
        try {
            if (simplePlay != null){
                homeHead.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
                simplePlay.startWindowTiny();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2px(MainActivity.this, 217));
                simplePlay.setLayoutParams(lp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //没有试看时长时直接弹出支付框
    public void setPayState(){
        // Only acts when there is no trial. Because playDuration is freeTime*1000-800, that means
        // freeTime is 0 or less. The player is then stopped at 217dp and the pay popup for ids is
        // shown.
        if(playDuration <= 0){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2px(MainActivity.this, 217));
            simplePlay.setLayoutParams(lp);
            try {
                simplePlay.onAutoCompletion();
                JZVideoPlayer.releaseAllVideos();
                mPayPopWindow = new PayPopWindow(MainActivity.this, "",new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("courseid=====",ids);
                        pay(0, 2, ids);
                    }
                });
                mPayPopWindow.show();
            }catch (Exception e){
                e.printStackTrace();
            }
            JZSPUtils.saveBooleanToSP(this,"isfullscreen",false);
        }
    }

    //微信支付
    public void wechatPay(String res) {

        // Turns the server's order JSON into a PayReq. A missing key throws JSONException, which
        // shows a "返回异常" toast instead of paying.
        try {
            JSONObject json = new JSONObject(res);
            if (null != json) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                android.util.Log.e("paymsg=====","appId:"+req.appId+"===partnerId:"+req.partnerId+"===prepayId:" + req.prepayId+"===nonceStr:"+req.nonceStr+"===timeStamp:" + req.timeStamp
                                   +"===packageValue:"+"===sign:" + req.sign);
                 // The request is sent on a new background thread. The result comes back as a
                 // BussEvent handled by onEventMainThread.
                 Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        api.sendReq(req);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            } else {
                android.util.Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                Toast.makeText(MainActivity.this, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "返回异常", Toast.LENGTH_SHORT).show();
        }
    }

    // 获取订单并发起微信支付
    public void pay(int type, final int payType, final String goodId) {
        // Shared order-and-pay path. Every caller in this class passes type 0, with payType 0 for
        // a pack, 2 for a course, 3 for a topic or 5 for VIP. If WeChat is not supported, only a
        // toast is shown. If the order request fails, nothing happens.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            Toast.makeText(MainActivity.this,"获取订单中...",Toast.LENGTH_SHORT).show();
            NetUtils.getInstance().payTogether(type,payType, goodId, new NetCallBack() {
                @Override
                public void onSuccess(String response, String mssage, ResultModel model) {
                           wechatPay(response);
                }

                @Override
                public void onFail(boolean dataError, int errorCode, String mssage) {
                }
            }, null);
        }else {
            Toast.makeText(MainActivity.this,"该设备不支持微信支付",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取课程详情
     */
    public void getVideoMsg(String courseId) {

        // Loads course detail for title, content and purchase state. It then sets the player up
        // with the first lesson of the first chapter and fetches the cover image. A failed request
        // leaves all state as it was.
        NetUtils.getInstance().courseDetail(courseId, new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
              // Stored before any checks. A null model makes the title lookup fail inside its try,
              // and the guard below skips video setup.
              mVideoEntity = (VideoEntity) model.getModel();
                try {
                    title = mVideoEntity.getBaseInfo().getName();
                    content = mVideoEntity.getBaseInfo().getSubtitle();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Video setup needs at least one chapter and one lesson in it. Without them, only
                // the cover image is tried.
                if (mVideoEntity != null && mVideoEntity.getChapter()!=null && mVideoEntity.getChapter().size() > 0
                        && mVideoEntity.getChapter().get(0).getChapterData().size() > 0) {
                    videoId = mVideoEntity.getChapter().get(0).getChapterData().get(0).getCourseId();

                        NetUtils.getInstance().preventCOntroller(mVideoEntity.getChapter().get(0).getChapterData().get(0).getCourseId(), new NetCallBack() {
                            @Override
                            public void onSuccess(String response, String mssage, ResultModel model) {
                                PreventModel mPreventModel = (PreventModel) model.getModel();
                                try {
                                    ////////////////播放视频//////////////
                                    if (simplePlay != null) {
                                        simplePlay.setUp(mPreventModel.getUrl(), 0, mVideoEntity.getChapter().get(0).getChapterData().get(0).getCourseName());
                                        // 30 free seconds give 29200 ms here. The runnable then
                                        // checks the player against that value every 100 ms.
                                        playDuration = mPreventModel.getFreeTime() * 1000 - 800;
                                        Log.e("playDuration3========",""+playDuration);
                                        handler.postDelayed(runnable, 100);

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(boolean dataError, int errorCode, String mssage) {

                            }

                            // The failure payload still carries the URL and freeTime. Setup here
                            // also calls setPayState, so a course with no trial shows the pay
                            // popup as soon as it loads.
                            @Override
                            public void onFalse(String data) {
                                try {
                                    JSONObject json = new JSONObject(data);
                                    String url = json.getString("url");
                                    int freeTime = json.getInt("freeTime");
                                    Log.e("freetime1=======","" + freeTime);
                                    if (simplePlay != null) {
                                        simplePlay.setUp(url, 0, mVideoEntity.getChapter().get(0).getChapterData().get(0).getCourseName());
                                        playDuration = freeTime * 1000 - 800;
                                        Log.e("playDuration========",""+playDuration);
                                        handler.postDelayed(runnable, 100);
                                        setPayState();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, PreventModel.class);
                }
                // getVideoSrc is loaded as the player's cover image. Null base info or an empty
                // value skips it.
                try {
                    String video_pic_url = mVideoEntity.getBaseInfo().getVideoSrc();
                    if (simplePlay != null && !TextUtils.isEmpty(video_pic_url)){
                        Picasso.with(MainActivity.this).load(video_pic_url).into(simplePlay.thumbImageView);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
            }
        }, VideoEntity.class);
    }

}
