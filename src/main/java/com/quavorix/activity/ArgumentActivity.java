/*
 * Fetches the agreement text from the server once, when the screen is created, and puts it into a
 * text view. onCreate sets up the views before getRude runs, because the network callback writes
 * into argumentTv. A wait dialog covers the request and is dismissed on both outcomes.
 */
package com.quavorix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.entity.RudeModel;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.Tools;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.ToastUtil;

/**
 * The user agreement (用户协议), fetched from the server (APPURL.GETRUDE) and shown as text.
 */
public class ArgumentActivity extends MyBaseActivity {

    private TextView argumentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_argument);
        MyApplication.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText("用户协议");
        // Kept as a field because the network callback fills it after onCreate has returned.
        argumentTv = (TextView) findViewById(R.id.argument_tv);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getRude();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    private void getRude() {
        // Shown before the request starts; both callbacks dismiss it, so neither a success nor a
        // failure leaves it on screen.
        Tools.showDialog(this);
        NetUtils.getInstance().getRude(new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                // The request was given RudeModel.class, so the parsed model is cast to that type;
                // a null model or empty content leaves the text the layout already had.
                RudeModel rude = (RudeModel) model.getModel();
                if (rude != null && !TextUtils.isEmpty(rude.getContent())) {
                    argumentTv.setText(rude.getContent());
                }
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // The message from the failed request is shown as it comes.
                ToastUtil.shortShowToast(mssage);
            }
        }, RudeModel.class);
    }
}
