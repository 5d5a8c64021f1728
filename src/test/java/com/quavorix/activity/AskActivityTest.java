package com.quavorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quavorix.AppTest;
import com.quavorix.R;
import com.quavorix.fragment.SpeakFragment;
import com.quavorix.images.AlbumActivity;
import com.quavorix.images.Bimp;
import com.quavorix.images.GalleryImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class AskActivityTest extends AppTest {

    /** The device's pictures: MediaStore's images table, one DATA column. */
    public static class FakeMedia extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) {
                c.addRow(new Object[]{p});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<AskActivity> ask;

    @Before
    public void setUp() throws Exception {
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
        FakeMedia.paths.clear();
        Robolectric.buildContentProvider(FakeMedia.class).create(MediaStore.AUTHORITY);
        for (int i = 1; i <= 5; i++) {
            File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "pic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            FakeMedia.paths.add(f.getAbsolutePath());
        }
    }

    private AskActivity openAsk(Intent intent) {
        ask = Robolectric.buildActivity(AskActivity.class, intent).setup();
        return ask.get();
    }

    private ViewGroup tiles() {
        return (ViewGroup) ask.get().findViewById(R.id.up_pic_recycle);
    }

    /** Taps a tile's picture (the last one is the plus tile while fewer than 4 are picked). */
    private void tapTile(int i) {
        tiles().getChildAt(i).findViewById(R.id.grid_img).performClick();
    }

    private static void choose(String item) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Plus tile, 相册, picks the album's pictures at these positions, 完成, back on the ask screen. */
    private AlbumActivity pickFromAlbum(int... positions) {
        tapTile(tiles().getChildCount() - 1);
        choose("相册");
        Intent next = nextStarted();
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        ask.pause();
        AlbumActivity album = start(AlbumActivity.class, next);
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        for (int p : positions) {
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        }
        click(album, R.id.album_finish);
        assertTrue(album.isFinishing());
        ask.resume();
        return album;
    }

    @Test
    public void questionWithTwoPicturesReachesTheServerAndHomeReloads() {
        String userId = signIn("13900008001").getId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.webkit.WebView web = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.home_webview)).getView();
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        ((MainActivity.JsInteration) bridge).azquestion("101");
        Intent askIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("101", askIntent.getStringExtra("askId"));

        AskActivity a = openAsk(askIntent);
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[请提出你的问题]") && shown.contains("[不超过100字]"));
        ((TextView) a.findViewById(R.id.input_et)).setText("头发怎么剪短？");
        assertEquals("不超过93字", ((TextView) a.findViewById(R.id.most_tv)).getText().toString());

        pickFromAlbum(0, 2);
        assertEquals(3, tiles().getChildCount());
        assertEquals(View.VISIBLE, tiles().getChildAt(0).findViewById(R.id.grid_delete).getVisibility());
        assertEquals(View.GONE, tiles().getChildAt(2).findViewById(R.id.grid_delete).getVisibility());

        int before = server.questions().size();
        click(a, R.id.order_pay_layout);
        waitFor(() -> a.isFinishing());
        assertEquals("问题已提交", lastToast());
        StubServer.Question q = server.questions().get(before);
        assertEquals("question", q.kind);
        assertEquals(userId, q.userId);
        assertEquals("101", q.id);
        assertEquals("头发怎么剪短？", q.content);
        assertEquals(2, q.files.size());
        assertEquals("pic1.png", q.files.get(0).filename);
        assertEquals("pic3.png", q.files.get(1).filename);
        assertTrue(q.files.get(1).size > 0);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(main).receiveResult(askIntent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void aRefusedWorkOrQuestionSaysWhy() {
        signIn("13900008003");
        AskActivity a = openAsk(new Intent());
        click(a, R.id.order_pay_layout);
        waitForToast("请输入内容");
        assertFalse(a.isFinishing());

        Bundle work = new Bundle();
        work.putString("type", "1");
        ContainerActivity.startActivity(a, SpeakFragment.class, work);
        ContainerActivity w = start(ContainerActivity.class, nextStarted());
        ShadowToast.reset();
        click(w, R.id.order_pay_layout);
        waitForToast("请输入内容");
        assertFalse(w.isFinishing());
    }

    @Test
    public void theAlbumStopsAtFourPictures() {
        openAsk(new Intent());
        AlbumActivity album = pickFromAlbum(0, 1, 2, 3, 4);
        assertEquals("最多选择4张图片", lastToast());
        assertEquals(4, tiles().getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, tiles().getChildAt(i).findViewById(R.id.grid_delete).getVisibility());
        }
        // tapping a picked picture again takes it out
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        grid.performItemClick(null, 1, 1);
        ask.pause().resume();
        assertEquals(4, tiles().getChildCount());
        assertEquals(View.GONE, tiles().getChildAt(3).findViewById(R.id.grid_delete).getVisibility());
    }

    @Test
    public void deletingAndPreviewingAPicture() {
        signIn("13900008002");
        AskActivity a = openAsk(new Intent());
        pickFromAlbum(0, 1, 2);

        tiles().getChildAt(0).findViewById(R.id.grid_delete).performClick();
        assertEquals(3, tiles().getChildCount());
        assertEquals(View.GONE, tiles().getChildAt(2).findViewById(R.id.grid_delete).getVisibility());

        tapTile(1);
        Intent preview = nextStarted();
        assertEquals(GalleryImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("ID", -1));
        GalleryImageActivity g = start(GalleryImageActivity.class, preview);
        // Glide loads the picture on its own threads.
        waitFor(() -> ((android.widget.ImageView) g.findViewById(R.id.gallery_image_img)).getDrawable() != null);

        int before = server.questions().size();
        click(a, R.id.order_pay_layout);
        waitFor(() -> server.questions().size() > before);
        StubServer.Question q = server.questions().get(before);
        assertEquals(2, q.files.size());
        assertEquals("pic2.png", q.files.get(0).filename);
        assertEquals("pic3.png", q.files.get(1).filename);
    }

    @Test
    public void theCameraRefusedThenAllowed() throws Exception {
        AskActivity a = openAsk(new Intent());
        tapTile(0);
        choose("相机");
        assertEquals(222, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(222, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", lastToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose("相机");
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.quavorix.provider", out.getAuthority());
        try (OutputStream o = a.getContentResolver().openOutputStream(out)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        ask.pause().resume();
        assertEquals(2, tiles().getChildCount());
        assertEquals(View.VISIBLE, tiles().getChildAt(0).findViewById(R.id.grid_delete).getVisibility());
    }
}
