/*
 * Ties a phone number to an account whose openId, nickname, sex and head image URL come from the
 * fragment arguments. getCode checks the number, remembers it in phone and requests an SMS code;
 * on success it sets codeSent and starts a 60-second countdown on the send button. No new code can
 * be requested until the timer's onFinish clears codeSent. The login button runs checkAndBind,
 * which checks the code field and the agreement checkbox, then bind sends phone, code and the
 * argument values to wechatRegister, saves the returned User and opens MainActivity. The skip
 * button opens MainActivity with no binding.
 */
package com.quavorix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavorix.R;
import com.quavorix.activity.MainActivity;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.AppBaseFragment;
import com.quavorix.entity.User;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.Tools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;

public class BindPhoneFragment extends AppBaseFragment implements TextWatcher {

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.next_tv)
    TextView nextTv;

    @Bind(R.id.phoneEt)
    EditText phoneEt;

    @Bind(R.id.passwordEt)
    EditText passwordEt;

    @Bind(R.id.send_code_tv)
    TextView sendCodeTv;

    /**
     * Stays null until the first successful code request, so every use first checks for null.
     */
    private CountDownTimer mTimer;
    /**
     * True from a successful code request until the countdown's onFinish runs; while true, getCode
     * only shows a toast.
     */
    private boolean codeSent;
    /**
     * The number that passed validation in getCode; bind sends this value, not the current text of
     * phoneEt.
     */
    private String phone;

    @Bind(R.id.rude_check)
    CheckBox rudeCheck;

    @Bind(R.id.rude_tv)
    TextView rudeTv;

    @Bind(R.id.login_Tv)
    TextView loginTv;

    @Bind(R.id.back_img)
    ImageView backImg;

    /**
     * Filled from the arguments in setViews; without arguments the strings stay null and sex stays
     * 0.
     */
    private String accessToken;
    private int sex;
    private String openId;
    private String nickname;
    private String headImgUrl;
    private String code;

    @Override
    public View initRootView() {
        rootView = mInflater.inflate(R.layout.fragment_bindphone, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public View initTitleView() {
        return null;
    }

    @Override
    public void setViews() {
        // Bundle.getInt returns 0 when "sex" is missing; note the image URL key is the lower-case
        // "headimgurl".
        if (getArguments()!=null){
            accessToken = getArguments().getString("accessToken");
            openId = getArguments().getString("openId");
            nickname = getArguments().getString("nickname");
            sex = getArguments().getInt("sex");
            headImgUrl = getArguments().getString("headimgurl");
        }
        titleTv.setText("绑定手机号");
        // With the back button hidden, the screen offers only binding or the skip button as a way
        // out.
        backImg.setVisibility(View.GONE);

        // Checking the box swaps the confirm button background; checkAndBind refuses to bind until
        // it is checked.
        rudeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    loginTv.setBackgroundResource(R.drawable.phone_login_bg);
                }else {
                    loginTv.setBackgroundResource(R.drawable.bind_sure);
                }
            }
        });
        setLine();
    }

    public void setLine() {
        SpannableString spanText = new SpannableString("我已阅读并同意《美艺圈用户协议》");
        // The text has 16 characters, so the span runs from index 16 - 9 = 7 to 16 and covers the
        // last nine, the bracketed agreement title.
        spanText.setSpan(new ClickableSpan() {
                             @Override
                             public void updateDrawState(TextPaint ds) {
                                 super.updateDrawState(ds);
                                 ds.setColor(getResources().getColor(
                                         R.color.home_title_default));
                                 ds.setUnderlineText(true);
                             }

                             @Override
                             public void onClick(View v) {
                                 ToastUtil.shortShowToast("点击了协议");
                             }
                         }, spanText.length() - 9, spanText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the link background from flashing when tapped; the
        // LinkMovementMethod set below is what lets the ClickableSpan receive taps at all.
        rudeTv.setHighlightColor(Color.TRANSPARENT);
        rudeTv.setText(spanText);
        rudeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("绑定手机号"); //统计页面
        MobclickAgent.onResume(MyApplication.context); //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("绑定手机号");// onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(MyApplication.context);
    }

    @Override
    public void initData() {
        // Both fields report to this fragment, but all three TextWatcher callbacks below are
        // empty, so typing triggers nothing else.
        phoneEt.addTextChangedListener(this);
        passwordEt.addTextChangedListener(this);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel() does not call onFinish(), so it is called by hand. That clears codeSent and
        // restores the button label before the views are unbound.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.onFinish();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here also attaches the onViewClicked handler to send_code_tv, login_Tv and
        // next_tv.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.send_code_tv, R.id.login_Tv,R.id.next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code_tv:
                //验证码
                getCode();
                break;
            case R.id.login_Tv:
                // 验证 -》登陆
                checkAndBind();
                break;
            case R.id.next_tv:
                //跳过
                if (mTimer != null) {
                    // Stopping the countdown keeps it from updating sendCodeTv after leaving for
                    // MainActivity.
                    mTimer.cancel();
                }
                Intent mintent = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivity(mintent);
                finish();
                break;
        }
    }

    private void getCode() {
        // While a countdown is running, a second request is refused here before the number is even
        // checked.
        if (codeSent) {
            ToastUtil.shortShowToast("验证码已经发送过了");
        } else {
            if (RegexValidateUtil.checkCellphone(phoneEt.getText().toString())) {
                // The wait dialog shown here is dismissed in both the success and the failure
                // callback.
                Tools.showDialog(getActivity());
                // Keeps the number the code was sent to; bind() sends this one even if phoneEt was
                // edited since.
                phone = phoneEt.getText().toString();
                // 获取验证码
                NetUtils.getInstance().getBindCode(phone, new NetCallBack() {
                    @Override
                    public void onSuccess(String response, String mssage, ResultModel model) {
                        // The request passes null as its model class, so only the message is used
                        // from the reply.
                        Tools.dismissWaitDialog();

                        ToastUtil.shortShowToast(mssage);
                        // codeSent is set only after the server accepts; if the request fails it
                        // stays false and the button can be tapped again at once.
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
        // Runs 60 000 ms with a tick every 1 000 ms; onTick shows whole seconds by integer
        // division, e.g. 45 300 ms becomes "45秒后重发".
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeTv.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Clearing the flag here is the only way getCode becomes usable again, whether the
                // timer ends itself or onDestroyView calls this.
                codeSent = false;
                sendCodeTv.setText("获取验证码");
            }
        };
        mTimer.start();
    }

    /**
     * 校验验证码后绑定
     */
    private void checkAndBind() {

        // Only emptiness, digits and the agreement are checked here; the code itself is verified
        // by the server in bind().
        code = passwordEt.getText().toString().trim();
        // The checks run in order and only the first failure is shown: "  " trims to empty, "12a"
        // fails the digits check, and a valid code with the box unchecked asks for the agreement.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.shortShowToast("验证码不能为空");

        } else if (!TextUtils.isDigitsOnly(code)) {
            ToastUtil.shortShowToast("验证码错误");
        } else if (!rudeCheck.isChecked()) {
            ToastUtil.shortShowToast("请阅读《美艺圈用户协议》");
        } else {
            bind();
        }
    }

    public void bind() {
        Tools.showDialog(getActivity());
        // The code is parsed to an int from passwordEt again rather than taken from the code
        // field; because it is sent as a number, "0123" goes out as 123.
        Log.e("code====", "" + Integer.parseInt(passwordEt.getText().toString().trim()));
        Log.e("openId====", openId);
        Log.e("nickname====", nickname);
        Log.e("sex====", sex+"");
        Log.e("headImgUrl====", headImgUrl);
        // phone is the number that was validated in getCode, and the argument values stay null or
        // 0 when the fragment had no arguments.
        NetUtils.getInstance().wechatRegister(phone,Integer.parseInt(passwordEt.getText().toString().trim()),openId,nickname,sex,headImgUrl
                , new NetCallBack() {
                    @Override
                    public void onSuccess(String response, String mssage, ResultModel model) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(mssage);
                        // Passing User.class below is what makes the model a User, so the cast
                        // relies on that argument.
                        User user = (User) model.getModel();
                        MyApplication.getInstance().saveUser(user);
                        // Cancelling before leaving stops the countdown from writing to sendCodeTv
                        // after the screen is closed.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFail(boolean dataError, int errorCode, String mssage) {
                        // On failure the fields, the countdown and codeSent are left as they are,
                        // so the user can correct the code and tap login again.
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(mssage);
                    }
                }, User.class);
    }
}
