/*
 * Shows a fixed demo page: the shared demo layout gets its title and one line of info text, and
 * the back arrow closes the activity. Nothing is loaded or sent; the text is set once in onCreate.
 */
package com.quavorix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;

/**
 * Demo opened from the store picker of the 我的 tab: a titled page with a line of text.
 */
public class AidlActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        MyApplication.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText("AIDL");
        ((TextView) findViewById(R.id.demo_info_tv)).setText("AIDL 跨进程通信示例");
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the title bar colour; the 0 asks StatusBarUtil for no extra
        // translucent darkening on top of it.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }
}
