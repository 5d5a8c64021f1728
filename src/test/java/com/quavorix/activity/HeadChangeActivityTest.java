/*
 * Checks a head-picture change end to end. SettingActivity opens HeadChangeActivity, which asks
 * the system picker for an image, uploads it to the stub server and finishes. The resumed settings
 * screen then shows the server's picture URL and passes it on as imagePath. A cancelled pick must
 * leave the screen open.
 */
package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

public class HeadChangeActivityTest extends AppTest {

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picture a head view was asked to show. */
    private static String shown(Activity a) throws Exception {
        // getDeclaredField does not search superclasses, so mUri must be declared on the head
        // view's exact runtime class.
        Field f = a.findViewById(R.id.head_img).getClass().getDeclaredField("mUri");
        f.setAccessible(true);
        return (String) f.get(a.findViewById(R.id.head_img));
    }

    @Test
    public void pickedPictureIsUploadedAndShownInTheSettings() throws Exception {
        String phone = "13900005004";
        signIn(phone);
        ActivityController<SettingActivity> sc = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = sc.get();
        // The profile has loaded once the nickname built from the phone's last four digits
        // appears: 13900005004 gives 用户5004.
        waitFor(() -> ((TextView) settings.findViewById(R.id.nake_name)).getText().toString().equals("用户5004"));
        tap(settings, R.id.head_layout);
        Intent next = nextStarted();
        assertEquals(HeadChangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("imagePath"));
        // Paused here and resumed after the upload, so the settings screen is seen coming back to
        // the front.
        sc.pause();

        HeadChangeActivity head = start(HeadChangeActivity.class, next);
        tap(head, R.id.choose_tv);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled result with no data must not finish the screen.
        shadowOf(head).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(head.isFinishing());

        File img = new File(MyApplication.getInstance().getCacheDir(), "picked.png");
        // Writes a real 8x8 PNG to the cache so the upload has bytes; the server's recorded size
        // must equal the file's length.
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        waitFor(head::isFinishing);
        assertEquals("头像修改成功", lastToast());
        StubServer.User u = server.user(phone);
        assertEquals(img.length(), u.head.size);

        sc.resume();
        // shown throws checked exceptions, so they are rethrown unchecked inside the lambda.
        waitFor(() -> {
            try {
                return u.userhead.equals(shown(settings));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        tap(settings, R.id.head_layout);
        next = nextStarted();
        assertEquals(u.userhead, next.getStringExtra("imagePath"));
        assertEquals(u.userhead, shown(start(HeadChangeActivity.class, next)));
    }
}
