/*
 * Runs the login screen, which offers a phone-and-code login and a WEIXIN login through Umeng.
 * onClick dispatches every tap. The phone path goes through getCode, which requests a code and
 * starts a 60-second resend cooldown, and then through login, which validates the input and calls
 * NetUtils.login. The social path goes through otherLogin: it authorizes, fetches the profile,
 * then calls wechatLogin, and if that fails it opens the phone-binding screen with the profile
 * data. After either login succeeds, the user is saved and the user id is posted to mHandler,
 * which registers it as a JPush alias and retries through mAliasCallback.
 */
package com.quavorix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.activity.ArgumentActivity;
import com.quavorix.activity.ContainerActivity;
import com.quavorix.activity.MainActivity;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.entity.RudeModel;
import com.quavorix.entity.User;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.SPUtils;
import com.quavorix.utils.Tools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;

/**
 * Which panel shows is decided by the visibility of phoneLogin versus loginFirst. The code
 * cooldown is tracked by codeSent together with mTimer.
 */
public class LoginFragment extends MyBaseActivity implements TextWatcher {
    private String phoneNum;
    /**
     * Filled when a code is requested. login reads the phone field again rather than this value.
     */
    private String phone;
    @Bind(R.id.phoneEt)
    EditText mPhoneEt;
    @Bind(R.id.passwordEt)
    EditText mPasswordEt;
    @Bind(R.id.login_back)
    ImageView loginBack;
    @Bind(R.id.phone_login_layout)
    RelativeLayout phoneLoginLayout;
    @Bind(R.id.wechat_login_layout)
    RelativeLayout wechatLoginLayout;
    @Bind(R.id.login_first)
    LinearLayout loginFirst;
    @Bind(R.id.send_code_tv)
    TextView sendCodeTv;
    @Bind(R.id.rude_check)
    CheckBox rudeCheck;
    @Bind(R.id.login_Tv)
    TextView loginTv;
    @Bind(R.id.phone_login)
    LinearLayout phoneLogin;
    @Bind(R.id.login_title_layout)
    RelativeLayout loginTitleLayout;
    @Bind(R.id.rude_tv)
    TextView rudeTv;
    @Bind(R.id.rude_layout)
    RelativeLayout rudeLayout;
    @Bind(R.id.login_layout)
    RelativeLayout loginLayout;
    /**
     * Assigned only in otherLogin. onActivityResult and logout reach Umeng through it.
     */
    private UMShareAPI mController;
    /**
     * Set to true after getCaptcha succeeds and back to false when the timer finishes. While it is
     * true, getCode refuses to request another code.
     */
    private boolean codeSent;
    /**
     * Null until the first code is sent. It is cancelled on phone login success, before
     * wechatLogin, and in onDestroy, so that onTick and onFinish stop updating sendCodeTv.
     */
    private CountDownTimer mTimer;
    private RudeModel rude;
    private String code;
    private int type = 1;
    private String content = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        // Must come before the listener calls below, because the @Bind fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        mPhoneEt.addTextChangedListener(this);
        mPasswordEt.addTextChangedListener(this);
        // The login button's background follows the agreement checkbox. login still checks
        // isChecked on its own, so the background is only a visual cue.
        rudeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    loginTv.setBackgroundResource(R.drawable.phone_login_bg);
                } else {
                    loginTv.setBackgroundResource(R.drawable.bind_sure);
                }
            }
        });

        setLine();
    }

    /**
     * Makes the tail of the agreement sentence a tappable link that opens ArgumentActivity.
     */
    public void setLine() {
        SpannableString spanText = new SpannableString("我已阅读并同意《美艺圈用户协议》");
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.home_title_default));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(LoginFragment.this, ArgumentActivity.class);
                startActivity(mIntent);
            }

        }, spanText.length() - 9, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rudeTv.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        rudeTv.setText(spanText);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the link would never fire.
        rudeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录"); //统计页面
        MobclickAgent.onResume(MyApplication.context);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(MyApplication.context);

    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent with alpha 0 and offsets loginTitleLayout so the title
        // bar is not drawn under it.
        StatusBarUtil.setTranslucentForImageView(LoginFragment.this, 0, loginTitleLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not touch sendCodeTv after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.phone_login_layout, R.id.wechat_login_layout, R.id.send_code_tv, R.id.login_Tv, R.id.login_back})
    public void onClick(View view) {
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.send_code_tv:
                getCode();
                break;
            case R.id.login_Tv:
                login();
                break;
            // Returns from the phone panel to the first panel. It mirrors the back-key handling in
            // onKeyDown.
            case R.id.login_back:
                phoneLogin.setVisibility(View.GONE);
                loginFirst.setVisibility(View.VISIBLE);
                loginBack.setVisibility(View.GONE);
                break;
            // Switches to the phone panel and shows the back arrow that undoes the switch.
            case R.id.phone_login_layout:
                phoneLogin.setVisibility(View.VISIBLE);
                loginFirst.setVisibility(View.GONE);
                loginBack.setVisibility(View.VISIBLE);
                break;
            case R.id.wechat_login_layout:
                otherLogin(SHARE_MEDIA.WEIXIN);

                break;
        }

    }

    private void login() {
        AppLog.e("极光推送的ID"+ JPushInterface.getRegistrationID(this));
        final String phone = mPhoneEt.getText().toString();
        String pwd = mPasswordEt.getText().toString();
        // The checks run in order and the first failure shows its toast and stops. For example, a
        // valid number with an empty second field gets the empty-code toast, even when the box is
        // unchecked.
        if (!RegexValidateUtil.checkCellphone(phone)) {
            ToastUtil.shortShowToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.shortShowToast("验证码不能为空");
        } else if (!rudeCheck.isChecked()) {
            ToastUtil.shortShowToast("请阅读《美艺圈用户协议》");
        } else {
            // The wait dialog opened here is dismissed in both onSuccess and onFail.
            Tools.showDialog(this);
            NetUtils.getInstance().login(phone, pwd, new NetCallBack() {
                @Override
                public void onSuccess(String response, String mssage, ResultModel model) {
                    // Stores the number that was actually used to log in, under the key "phone".
                    SPUtils.saveStringToSP("phone",phone);
                    AppLog.e("==============成功================" + mssage);
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(mssage);
                    User user = (User) model.getModel();
                    MyApplication.getInstance().saveUser(user);
                    // Hands the user id to mHandler, which calls JPushInterface.setAliasAndTags
                    // with it. The same call is made after the social login.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, user.getId()));
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    Intent intent = new Intent(LoginFragment.this, MainActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so Back from MainActivity does not return to
                    // login.
                    finish();
                }

                @Override
                public void onFail(boolean dataError, int errorCode, String mssage) {

                    AppLog.e("==============失败================" + mssage);
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(mssage);
                }
            }, User.class);
        }
    }

    private void otherLogin(final SHARE_MEDIA platform) {
        mController = UMShareAPI.get(this);
        // Works in two steps: doOauthVerify authorizes first, and only in its onComplete is
        // getPlatformInfo asked for the profile. allMap from the first step supplies the access
        // token, and map from the second supplies the profile fields.
        mController.doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, final Map<String, String> allMap) {
                mController.getPlatformInfo(LoginFragment.this, platform, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int action, final Map<String, String> map) {
                        AppLog.e("------友盟获取第三方资料："+"---------"+map.toString());
                        AppLog.e("极光推送的ID"+JPushInterface.getRegistrationID(LoginFragment.this));
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast("登录成功");
                        // Maps the profile's "sex" string to an int: "1" gives 1, "2" gives 2, and
                        // any other value gives 0.
                        String sex = map.get("sex");
                        int sexType = 0;
                        if (sex.equals("1")) {
                            sexType = 1;
                        } else if (sex.equals("2")) {
                            sexType = 2;
                        } else sexType = 0;
                        // This bundle is used only if the server login fails. It gives the binding
                        // screen the token, openid, nickname, avatar URL and the mapped sex.
                        final Bundle mBundle = new Bundle();
                        mBundle.putString("accessToken", allMap.get("access_token"));
                        mBundle.putString("openId", map.get("openid"));
                        mBundle.putString("nickname", map.get("nickname"));
                        mBundle.putString("headimgurl", map.get("headimgurl"));
                        mBundle.putInt("sex", sexType);
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        // The server is queried by openid alone. On success the flow matches the
                        // phone login, and on any failure the user is sent to bind a phone number.
                        NetUtils.getInstance().wechatLogin(map.get("openid"), new NetCallBack() {
                            @Override
                            public void onSuccess(String response, String mssage, ResultModel model) {
                                User user = (User) model.getModel();
                                MyApplication.getInstance().saveUser(user);
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, user.getId()));
                                Intent intent = new Intent(LoginFragment.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onFail(boolean dataError, int errorCode, String mssage) {
                                // Every failure takes this path, whatever errorCode or dataError
                                // say. finish then drops the login screen from the back stack.
                                ContainerActivity.startActivity(LoginFragment.this, BindPhoneFragment.class, mBundle);
                                finish();
                            }
                        }, User.class);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                        Tools.dismissWaitDialog();
                        Toast.makeText(LoginFragment.this, "登录失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int action) {
                        Tools.dismissWaitDialog();
                        Toast.makeText(LoginFragment.this, "登录取消！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                Toast.makeText(LoginFragment.this, "授权取消！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void logout(final SHARE_MEDIA platform) {
        // Reuses the mController created by otherLogin, so it depends on otherLogin having run
        // first.
        mController.deleteOauth(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                ToastUtil.shortShowToast("取消授权成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtil.shortShowToast("取消授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.shortShowToast("取消授权");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes the activity result to Umeng so the pending authorization listener can
            // receive its callback. Anything it throws is caught and ignored.
            mController.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. If the phone panel is showing, Back returns to the first
        // panel. Otherwise it closes the activity. All other keys go to the superclass.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //按返回键操作
            isBack = true;
            if (phoneLogin.getVisibility() == View.VISIBLE) {
                phoneLogin.setVisibility(View.GONE);
                loginFirst.setVisibility(View.VISIBLE);
                loginBack.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // While a code's cooldown is running, no request is made at all, and the number is not
        // even validated.
        if (codeSent) {
            ToastUtil.shortShowToast("验证码已经发送过了");
        } else {
            if (RegexValidateUtil.checkCellphone(mPhoneEt.getText().toString())) {
                Tools.showDialog(this);
                // The number is validated first and stored only then, so phone holds the last
                // number a code was requested for.
                phone = mPhoneEt.getText().toString();
                NetUtils.getInstance().getCaptcha(phone, new NetCallBack() {
                    @Override
                    public void onSuccess(String response, String mssage, ResultModel model) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(mssage);
                        codeSent = true;
                        startTimmer();
                    }

                    @Override
                    public void onFail(boolean dataError, int errorCode, String mssage) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(mssage);
                    }
                }, null);
            } else {
                ToastUtil.shortShowToast("手机号无效");
            }
        }
    }

    private void startTimmer() {
        try {
            // Counts down 60 seconds in one-second ticks. The label shows whole seconds left by
            // integer division, so 42 500 ms remaining shows 42.
            mTimer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    sendCodeTv.setText((millisUntilFinished / 1000) + "秒后重发");
                }

                @Override
                public void onFinish() {
                    // Clearing the flag here is the only thing that lets getCode send again.
                    codeSent = false;
                    sendCodeTv.setText("发送验证码");
                }
            };
            mTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On result code 6002, posts the same alias back to mHandler with a 60 000 ms delay. That
     * makes mHandler call setAliasAndTags again, so the pair retries until a different code comes
     * back. Other codes end the chain.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                            1000 * 60);
                    break;
                default:
            }
        }
    };

    /**
     * The message.what value that mHandler treats as "set this alias". It is used both by the
     * login callbacks and by the retry in mAliasCallback.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Takes msg.obj as the alias and passes null for tags. The result goes to mAliasCallback,
     * which may post this message again.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(LoginFragment.this, (String) msg.obj,
                            null, mAliasCallback);
                    break;
                default:
            }
        }
    };
}
