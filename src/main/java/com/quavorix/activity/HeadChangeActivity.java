/*
 * Lets the user replace the head picture: the current one is shown from the imagePath extra, the
 * choose button opens the gallery, and onActivityResult copies the picked picture into the cache
 * directory, shows it at once and uploads the copy. A successful upload sets RESULT_OK and closes
 * the screen so the caller can react; a failure keeps the screen open with the server's message. A
 * failed copy stops before any upload.
 */
package com.quavorix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.http.NetUtils;
import com.quavorix.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.ToastUtil;

/**
 * Changes the user's head picture: shows the current one ("imagePath"), lets the user pick a
 * picture from the gallery and uploads it (APPURL.SETHEADER).
 */
public class HeadChangeActivity extends MyBaseActivity implements View.OnClickListener {

    private static final int PICK_IMAGE = 1;

    private SimpleDraweeView headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_change);
        MyApplication.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText("修改头像");
        headImg = (SimpleDraweeView) findViewById(R.id.head_img);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.choose_tv).setOnClickListener(this);

        String imagePath = getIntent().getStringExtra("imagePath");
        // With no imagePath the view keeps the placeholder from its layout.
        if (!TextUtils.isEmpty(imagePath)) {
            headImg.setImageURI(imagePath);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.choose_tv:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file;
        try {
            file = copyToCache(data.getData());
        } catch (IOException e) {
            ToastUtil.shortShowToast("图片读取失败");
            return;
        }
        // The local copy is shown before the upload finishes, so the new picture appears while
        // waiting and stays shown if the upload then fails.
        headImg.setImageURI(Uri.fromFile(file));
        upload(file);
    }

    /**
     * The picked picture is a content URI; the upload needs a file, so it is copied to the cache.
     */
    private File copyToCache(Uri uri) throws IOException {
        // The time stamp gives each pick its own file name, so a new pick does not write into the
        // file of an earlier one.
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, writing only
            // the n bytes actually read each time.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed whether or not the copy threw.
            in.close();
            out.close();
        }
        return file;
    }

    private void upload(File file) {
        Tools.showDialog(this);
        // The null class means no model is parsed from the reply; only success or failure is used.
        NetUtils.getInstance().setHeader(file, new NetCallBack() {
            @Override
            public void onSuccess(String response, String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("头像修改成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast(mssage);
            }
        }, null);
    }
}
