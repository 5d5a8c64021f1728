/*
 * Launch screen that registers itself with MyApplication, then after a fixed 700 ms delay opens
 * EntityActivity with a slide-in animation and finishes itself. onResume and onPause report page
 * start, page end and pause/resume to the Umeng and JPush SDKs, so each visible period of the
 * splash is recorded.
 */
package com.quavorix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashActiviy extends Activity {
    public static final String FIRST = "first";

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart("SplashActiviy");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("SplashActiviy");
        MobclickAgent.onPause(this);
    }

    private boolean firstTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // Reads the stored first-launch flag, defaulting to false when it was never saved.
        firstTime = SPUtils.getBooleanSP(FIRST, false);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isFinishing()) {// left with back before the delay ran out
                    return;
                }
                startActivity(new Intent(SplashActiviy.this, EntityActivity.class));
                // The same slide-in resource is passed for both the entering and the leaving
                // screen.
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_in_left);
                finish();
            }
        }, 700);
    }




}
