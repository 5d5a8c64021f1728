/*
 * Checks that the manifest wires up the WeChat refresh receiver and the share callback activities.
 * It then walks the home tab's demo screens: the video page, taking a photo behind the camera
 * permission, and describing a picked video from its size and metadata. Loading a web page with
 * its start and finish messages, and the AIDL sample, come last. Robolectric shadows record
 * started intents and loaded URLs, so each screen is driven by feeding permission results,
 * activity results and WebView callbacks back in by hand.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.WBShareActivity;
import com.quavorix.appliction.MyApplication;
import com.quavorix.receiver.AppRegister;
import com.quavorix.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** J23 (WeChat registration and callbacks) and J25 (the demo screens of the home tab). */
public class ServicesTest extends AppTest {

    /**
     * Every demo screen reports its state in demo_info_tv, which the checks read.
     */
    private static String info(Activity a) {
        return ((TextView) a.findViewById(R.id.demo_info_tv)).getText().toString();
    }

    @Test
    public void weChatRegistrationAndCallbacksAreDeclaredAndRun() {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(refresh, 0);
        // Exactly one receiver in the manifest answers the refresh action, and it is AppRegister.
        assertEquals(1, receivers.size());
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
        MyApplication.getInstance().sendBroadcast(refresh);
        // Nothing is asserted about the broadcast's effect; sending it only must not throw.
        waitFor(() -> true);

        for (Class<? extends Activity> cls : new Class[]{WXEntryActivity.class, WBShareActivity.class}) {
            // Both activities are resolved by explicit class name in the app's package. Each must
            // be exported so another app can start it, and each finishes right after setup.
            ResolveInfo found = pm.resolveActivity(new Intent().setClassName("com.quavorix", cls.getName()), 0);
            assertTrue(cls.getName(), found.activityInfo.exported);
            assertTrue(cls.getName(), Robolectric.buildActivity(cls).setup().get().isFinishing());
        }
    }

    @Test
    public void demoScreensPlayTakeAPhotoDescribeAVideoLoadAPageAndShowAidl() throws Exception {
        DefaultVideoActivity video = start(DefaultVideoActivity.class,
                new Intent().putExtra("videourl", "http://192.168.1.26/Match/index.html"));
        // getView() yields the platform WebView inside the SDK's wrapper, and its shadow records
        // the last URL loaded.
        android.webkit.WebView player = ((com.tencent.smtt.sdk.WebView) video.findViewById(R.id.home_webview)).getView();
        assertEquals("http://192.168.1.26/Match/index.html", shadowOf(player).getLastLoadedUrl());

        // 拍照: the camera permission is asked first; refused, the screen says so; granted, the
        // camera app is asked and its picture shown.
        CameraWebviewActivity camera = start(CameraWebviewActivity.class, new Intent());
        ShadowActivity shadow = shadowOf(camera);
        camera.findViewById(R.id.demo_action_tv).performClick();
        // The first tap only asks for the camera permission; no camera intent is started yet.
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // The result is fed in by hand under request code 2, the code the screen matches when
        // handling this permission.
        camera.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有相机权限，无法拍照", lastToast());
        // The permission is also granted on the application before the granted callback, so any
        // permission check the screen makes also passes.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera's reply carries a bitmap in the "data" extra; a 4 by 3 one is reported as 4×3
        // and shown in the image view.
        shadow.receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
        assertEquals("照片：4×3", info(camera));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.demo_img).getVisibility());

        CompressVideoActivity compress = start(CompressVideoActivity.class, new Intent());
        compress.findViewById(R.id.demo_action_tv).performClick();
        Intent pick = shadowOf(compress).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A file of 1024 × 1024 zero bytes is reported as 1.00MB, so the size is divided by
        // 1,048,576 and printed with two decimals.
        File file = new File(compress.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024 * 1024]);
        }
        Uri uri = Uri.fromFile(file);
        // Metadata is registered under the DataSource built from this context and URI, so a
        // retriever given the same URI reads these values.
        DataSource source = DataSource.toDataSource(compress, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // A duration of 5000 ms shows as 5 seconds and a bit rate of 800000 shows as 800kbps; both
        // are divided by 1000.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000");
        shadowOf(compress).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("大小：1.00MB\n时长：5秒\n分辨率：640×360\n码率：800kbps", info(compress));

        LoadPageActivity load = start(LoadPageActivity.class, new Intent());
        android.webkit.WebView page = ((com.tencent.smtt.sdk.WebView) load.findViewById(R.id.demo_webview)).getView();
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://www.webapp.example/index.html", url);
        // The shadow WebView does not load pages, so the client's callbacks are invoked by hand to
        // check the start and finish messages.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        assertEquals("正在加载：" + url, info(load));
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals("加载完成：" + url, info(load));

        // The AIDL screen shows its description as soon as it starts.
        assertEquals("AIDL 跨进程通信示例", info(start(AidlActivity.class, new Intent())));
    }
}
