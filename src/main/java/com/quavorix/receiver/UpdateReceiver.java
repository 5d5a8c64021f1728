package com.quavorix.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.quavorix.appliction.MyApplication;
import com.quavorix.entity.VersionModel;

/**
 * 版本更新: on "yidianyitong" compares the newest version that was put into
 * MyApplication.tempMap under "KEY_APP_UPDATE" with the installed one and, when it is newer, asks
 * whether to download it. Register it on an Activity: the dialog needs that Activity as context.
 */
public class UpdateReceiver extends BroadcastReceiver {

    /** True for a check the user asked for, which also says so when the app is up to date. */
    private boolean isManual;

    public UpdateReceiver(boolean isManual) {
        this.isManual = isManual;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!"yidianyitong".equals(intent.getAction())) {
            return;
        }
        VersionModel model = (VersionModel) MyApplication.getInstance().tempMap.get("KEY_APP_UPDATE");
        if (model == null) {
            return;
        }
        int current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        if (model.getVersionCode() <= current) {
            if (isManual) {
                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        final String url = model.getDownloadUrl();
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + model.getVersionName())
                .setMessage(model.getContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onReceive's context need not be an Activity
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
