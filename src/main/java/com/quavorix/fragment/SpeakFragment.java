/*
 * Lets the user write a text with a countdown from 100 characters, attach up to four images, and
 * submit them as a work or as a question, depending on the type argument. The picture grid is
 * driven by the shared static list Bimp.tempSelectBitmap. That list holds the picked ImageItems
 * plus one placeholder whose path is "add". Several steps strip the placeholder before the list
 * changes and append it again while fewer than four entries remain. Tapping the placeholder opens
 * a chooser for the album screen or the camera; a camera shot is written to a file through a
 * FileProvider uri and appended in onActivityResult. On submit, each non-placeholder path becomes
 * a File and is sent through NetUtils, and on success the screen closes with RESULT_OK.
 */
package com.quavorix.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavorix.R;
import com.quavorix.http.NetUtils;
import com.quavorix.images.AlbumActivity;
import com.quavorix.images.Bimp;
import com.quavorix.images.GalleryImageActivity;
import com.quavorix.images.GridAdapter;
import com.quavorix.images.ImageItem;
import com.quavorix.utils.Tools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.solroto.applibrary.base.BaseFragment;
import net.solroto.applibrary.wight.AlertChooser;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

/**
 * Reads type and id from its arguments. A type other than "1" or "2" leaves the default titles and
 * makes the submit tap send nothing.
 */
public class SpeakFragment extends BaseFragment {

    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.input_et)
    EditText inputEt;
    @Bind(R.id.most_tv)
    TextView mostTv;
    @Bind(R.id.uptype_tv)
    TextView uptypeTv;
    @Bind(R.id.up_pic_recycle)
    RecyclerView upPicRecycle;
    @Bind(R.id.order_pay_layout)
    RelativeLayout orderPayLayout;

    private String type;//类型 1:上传作品 2:提出问题
    /**
     * Passed unchanged as the first argument of both upload calls.
     */
    private String id;
    /**
     * Kept in step with the grid on delete: the entry at the removed position is dropped when the
     * list reaches that far.
     */
    private List<String> imgList;
    /**
     * Rebuilt from the grid list on each submit and handed to NetUtils as the files to upload.
     */
    private List<File> listFile = new ArrayList<>();

    /**
     * 保存照片的根目录名
     */
    public static final String SD_APP_DIR_NAME = "TestDir";
    /**
     * 保存照片的文件夹名
     */
    public static final String PHOTO_DIR_NAME = "photo";
    /**
     * Decoded from the upload icon when the layout is first inflated; being static, it is shared
     * by every instance.
     */
    public static Bitmap bimap;
    /**
     * Replaced by a fresh GridAdapter after every delete, so the handlers must be attached again
     * through setListeners.
     */
    private GridAdapter adapter;
    /**
     * The "add" placeholder shown as the last grid cell; the same object is added and removed, so
     * contains and remove can find it by identity.
     */
    private ImageItem mImageItem;
    /**
     * Built in setViews and shown when the placeholder cell is tapped.
     */
    private AlertChooser.Builder build;
    /**
     * 拍照时图片的文件名
     */
    private String mImageName;
    /**
     * 拍照的请求码
     */
    public static final int PHOTO_RESULT_CODE = 100;
    private static final int TAKE_PICTURE = 1;
    /**
     * 拍照时图片的路径
     */
    private String mImagePath;
    /**
     * 拍照时图片的文件对象
     */
    private File mImageFile;
    /**
     * 拍照输出图片的Uri
     */
    private Uri mImageUri;

    /**
     * Gathers the files to upload and sends them with the text. Empty paths and the placeholder
     * are skipped, so with two photos picked and the add cell present, listFile ends with two
     * files. A wait dialog stays up until one of the callbacks dismisses it.
     */
    @OnClick({R.id.order_pay_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_pay_layout:
                // Cleared first so that a second tap does not send the same files twice.
                listFile.clear();
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    if (!TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).getImagePath()) && !Bimp.tempSelectBitmap.get(i).getImagePath().equals("add")) {
                        File file = new File(Bimp.tempSelectBitmap.get(i).getImagePath());
                        listFile.add(file);
                        Log.e("iids=====", "" + file.getAbsolutePath());
                    }
                }
                Log.e("filesize=====", "" + listFile.size());
                // Type "1" posts a work and "2" a question; both calls take the same id, text and
                // files and differ only in the toast shown on success.
                if (type.equals("1")) {
                    Tools.showDialog(getActivity());
                    NetUtils.getInstance().updateWork(
                            id,
                            inputEt.getText().toString(),
                            listFile,
                            new NetCallBack() {
                                @Override
                                public void onSuccess(String response, String mssage, ResultModel model) {
                                    Tools.dismissWaitDialog();
                                    ToastUtil.shortShowToast("作品已提交");
                                    Intent mIntent = new Intent();
                                    // RESULT_OK with an empty Intent tells the activity that
                                    // started this screen that something was submitted, before
                                    // finish is called.
                                    getActivity().setResult(Activity.RESULT_OK, mIntent);
                                    finish();
                                }


                                @Override
                                public void onFail(boolean dataError, int errorCode, String mssage) {
                                    Tools.dismissWaitDialog();
                                    // The message from the callback is shown and the screen stays
                                    // open with its text and pictures intact, so the user can send
                                    // again.
                                    ToastUtil.shortShowToast(mssage);
                                }
                            }, null);

                } else if (type.equals("2")) {
                    Tools.showDialog(getActivity());
                    NetUtils.getInstance().askQuestion(
                            id,
                            inputEt.getText().toString(),
                            listFile,
                            new NetCallBack() {
                                @Override
                                public void onSuccess(String response, String mssage, ResultModel model) {
                                    Tools.dismissWaitDialog();
                                    ToastUtil.shortShowToast("问题已提交");
                                    Intent mIntent = new Intent();
                                    getActivity().setResult(Activity.RESULT_OK, mIntent);
                                    finish();
                                }


                                @Override
                                public void onFail(boolean dataError, int errorCode, String mssage) {
                                    Tools.dismissWaitDialog();
                                    ToastUtil.shortShowToast(mssage);
                                }
                            }, null);
                }
                break;
        }
    }

    @Override
    public View initTitleView() {
        return null;
    }

    /**
     * Inflates the layout only once. On later calls the cached rootView is detached from its old
     * parent so that it can be added to a new one, since a view can have only one parent.
     */
    @Override
    public View initRootView() {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = mInflater.inflate(R.layout.fragment_speak, null);
            ButterKnife.bind(this, rootView);
            bimap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_upload_pic);
            if (getArguments() != null) {
                type = getArguments().getString("type");
                id = getArguments().getString("id");
                // An empty or missing type leaves the titles as the layout defines them.
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("1")) {
                        textName.setText("请介绍你的作品");
                        uptypeTv.setText("点击上传作品图片(最多4张)");
                    } else if (type.equals("2")) {
                        textName.setText("请提出你的问题");
                        uptypeTv.setText("点击上传问题图片(最多4张)");
                    }
                }
            }

            // Starts the counter at the full 100 before any typing.
            setMost("不超过100字");
            //最后添加的item
            mImageItem = new ImageItem();
            // The path "add" marks this item as the placeholder; the path checks on the grid list
            // compare against that string.
            mImageItem.setImagePath("add");

            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Counts from the whole field rather than from the change, so pasting or
                    // deleting several characters at once still gives the right figure; with 30
                    // characters typed the label reads 不超过70字.
                    int remaining = 100 - inputEt.getText().toString().length();
                    setMost("不超过" + remaining + "字");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        return rootView;
    }

    /**
     * Colours the text from index 3 up to, but not including, the last character. The prefix 不超过
     * is three characters and the suffix 字 is one, so in 不超过70字 only 70 is highlighted. The string
     * must be at least four characters long, or setSpan rejects the range.
     */
    public void setMost(String s) {
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.yellowgolden));
        spannableString.setSpan(span, 3, s.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mostTv.setText(spannableString);
    }

    /**
     * Builds the album and camera chooser, sets a two-column staggered grid on the shared list,
     * then resets the list and attaches the grid handlers. adapter must exist before setDatas and
     * setListeners run, because both use it.
     */
    @Override
    public void setViews() {

        //弹出选择进入相机或者相册
        build = new AlertChooser.Builder(getActivity())
                .setTitle("选择图片")
                .addItem("相册", new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser chooser) {
                        // Drops the placeholder before opening the album screen, which works on
                        // the same shared list; onResume adds it back on return.
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            if (!TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).getImagePath())
                                    && Bimp.tempSelectBitmap.get(i).getImagePath().equals("add")) {
                                Bimp.tempSelectBitmap.remove(i);
                            }
                        }
                        adapter.setGridView(Bimp.tempSelectBitmap);
                        Intent intent = new Intent(getActivity(), AlbumActivity.class);
                        startActivity(intent);
                        chooser.dismiss();
                    }
                })
                .addItem("相机", new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser chooser) {
                        AppLog.e("=================相机==================");
                        // From API 23 the camera permission is checked at run time. When it is
                        // missing, it is requested with code 222 and the chooser is left open.
                        // That code is matched in onRequestPermissionsResult, which starts the
                        // camera if the permission is granted.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                                        222);
                                return;
                            } else {
                                startCamera();
                            }
                        } else {
                            startCamera();
                        }
                        chooser.dismiss();

                    }
                }).setNegativeItem("取消", new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser chooser) {
                        chooser.dismiss();
                    }
                });

        /**
         * 将上传照片的控件转换成recycleview 显示
         *
         */
        //通过一个静态类，添加一个加号图片，作为最后一张，当点击加号的时候，弹出选择框(相机和图库)
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        upPicRecycle.setLayoutManager(manager);
        adapter = new GridAdapter(getActivity());
        upPicRecycle.setAdapter(adapter);
        // Each later change to the shared list is followed by another setGridView call to refresh
        // the grid.
        adapter.setGridView(Bimp.tempSelectBitmap);
        adapter.notifyDataSetChanged();

        //添加加号图片
        setDatas();

        //设置删除图片的事件
        setListeners();
    }

    /**
     * Handles only request 222 from the camera item; other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // Only the first result is read, because the request asks for the single CAMERA
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Toast.makeText(getActivity(), "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Empties the shared list, dropping anything left from an earlier screen, and then adds the
     * placeholder, so the grid starts with a single add cell.
     */
    public void setDatas() {
        if (Bimp.tempSelectBitmap != null) {
            Bimp.tempSelectBitmap.clear();
        }
        if (Bimp.tempSelectBitmap.size() < 4) {
            if (!Bimp.tempSelectBitmap.contains(mImageItem)) {
                Bimp.tempSelectBitmap.add(mImageItem);
            } else {
                Bimp.tempSelectBitmap.remove(mImageItem);
                Bimp.tempSelectBitmap.add(mImageItem);
            }
        } else {
            Bimp.tempSelectBitmap.remove(mImageItem);
        }
        adapter.setGridView(Bimp.tempSelectBitmap);
    }

    /**
     * Attaches the delete and tap handlers to the current adapter. It must run again whenever
     * adapter is replaced, which the delete click does itself.
     */
    public void setListeners() {
        adapter.setOnPicDeleteListener(new GridAdapter.OnPicDeleteListener() {
            @Override
            public void picDelete(final int postion, final ImageView delete) {
                String itemPath = Bimp.tempSelectBitmap.get(postion).getImagePath();
                if (!TextUtils.isEmpty(itemPath) && "add".equals(itemPath)) {
                    delete.setVisibility(View.GONE);
                    Bimp.tempSelectBitmap.get(postion).setSelect(false);
                } else {
                    Bimp.tempSelectBitmap.get(postion).setSelect(true);
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete.setVisibility(View.GONE);
                            Bimp.tempSelectBitmap.get(postion).setSelect(false);
                            // Removes by index, so later entries move up by one.
                            Bimp.tempSelectBitmap.remove(postion);
                            if (imgList != null && imgList.size() > postion) {
                                imgList.remove(postion);
                            }
                            // Bimp.max is lowered by one for each deletion and is kept from going
                            // below zero.
                            if (Bimp.max > 0) {
                                Bimp.max--;
                            } else {
                                Bimp.max = 0;
                            }
                            // With one picture deleted from a full set of four, the size drops to
                            // three and the placeholder comes back as the last cell.
                            if (Bimp.tempSelectBitmap.size() < 4) {
                                if (!Bimp.tempSelectBitmap.contains(mImageItem)) {
                                    Bimp.tempSelectBitmap.add(mImageItem);
                                }
                            }

                            // A new adapter is set instead of notifying the old one, and
                            // setListeners runs again so that the new adapter gets both handlers.
                            adapter = new GridAdapter(getActivity());
                            upPicRecycle.setAdapter(adapter);
                            adapter.setGridView(Bimp.tempSelectBitmap);
                            adapter.notifyDataSetChanged();
                            setListeners();
                        }
                    });

                }
            }
        });

        adapter.setOnImgClickListener(new GridAdapter.OnImgClickListener() {
            @Override
            public void imgClick(int postion) {
                // The placeholder opens the chooser. Any picture opens GalleryImageActivity with
                // "position" set to "3" and "ID" set to the tapped index.
                String itemPath = Bimp.tempSelectBitmap.get(postion).getImagePath();
                if (!TextUtils.isEmpty(itemPath) && "add".equals(itemPath)) {
                    if (build != null) {
                        build.show();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), GalleryImageActivity.class);
                    intent.putExtra("position", "3");
                    intent.putExtra("ID", postion);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; onCreateView binds them again to the reused root view.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Needed as well as the bind in initRootView, because initRootView binds only on first
        // inflation, while the cached root view can be reused after an unbind.
        ButterKnife.bind(this, rootView);
        // A screen recreated while the camera was open gets back the file the photo goes to.
        if (savedInstanceState != null) {
            mImageFile = (File) savedInstanceState.getSerializable("imageFile");
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the target file of a pending camera shot, because onActivityResult reads
        // mImageFile and the field would be null after the fragment is recreated.
        outState.putSerializable("imageFile", mImageFile);
    }

    /**
     * 获取拍照图片的回调
     *
     * @param requestCode 请求码
     * @param resultCode  请求结果码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only camera results are handled here; album picks come back through the shared list and
        // onResume.
        switch (requestCode) {
            case PHOTO_RESULT_CODE:
                // startCamera removed the placeholder, and onActivityResult runs before onResume
                // adds it back, so this size counts pictures only. A shot taken when four are
                // already present is dropped.
                if (Bimp.tempSelectBitmap.size() < 4) {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            ImageItem takePhoto = new ImageItem();
                            // The path comes from the file made in startCamera, not from data,
                            // because with EXTRA_OUTPUT the camera writes the picture to that uri.
                            takePhoto.setImagePath(mImageFile.getAbsolutePath());
                            Bimp.tempSelectBitmap.add(takePhoto);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the grid list right after returning from the album, camera or gallery screens. Any
     * placeholder is removed, and one is appended at the end while fewer than four items remain,
     * so with three pictures the grid shows three plus the add cell.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            if (!TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).getImagePath())
                    && Bimp.tempSelectBitmap.get(i).getImagePath().equals("add")) {
                Bimp.tempSelectBitmap.remove(i);
            }
        }
        if (Bimp.tempSelectBitmap.size() < 4)
            Bimp.tempSelectBitmap.add(mImageItem);
        if (adapter != null) {
            adapter.setGridView(Bimp.tempSelectBitmap);
        }
    }

    /**
     * 拍照
     */
    private void startCamera() {//拍照获取图片
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            if (!TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).getImagePath())
                    && Bimp.tempSelectBitmap.get(i).getImagePath().equals("add")) {
                Bimp.tempSelectBitmap.remove(i);
            }
        }
        adapter.setGridView(Bimp.tempSelectBitmap);
        Intent intent = new Intent();
        // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT makes the camera app save the full-size picture
        // to mImageFile.
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); //打开相机
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // If the file or the uri cannot be made, the error is only logged and the camera still
        // starts, without EXTRA_OUTPUT.
        try {
            createImageFile();
            //加个权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //Android 7.0特性：用FileProvider
            mImageUri = FileProvider.getUriForFile(getActivity(), "com.quavorix.provider", mImageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // PHOTO_RESULT_CODE routes the result to its case in onActivityResult.
        startActivityForResult(intent, PHOTO_RESULT_CODE);
    }


    /**
     * 创建图片文件
     */
    private void createImageFile() {
        // Naming the file by the current time in milliseconds gives shots taken at different
        // moments their own files under TestDir/photo on external storage.
        mImageName = Calendar.getInstance().getTimeInMillis() + ".jpg";
        mImageFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/" + SD_APP_DIR_NAME + "/" + PHOTO_DIR_NAME + "/", mImageName);
        mImagePath = mImageFile.getAbsolutePath();//获取图片的完整路径
        mImageFile.getParentFile().mkdirs();//生成文件的父目录

        mImageFile.setWritable(true);//设置文件的写的权限
    }

    /**
     * 保存拍照图片到指定路径
     *
     * @param photoBitmap
     */
    private void savePhotoToSD(Bitmap photoBitmap) {
        // Writes the bitmap as JPEG at quality 100 into mImageFile, so createImageFile must have
        // run first. A missing file is only logged, and the stream is flushed and closed in
        // finally either way.
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(mImageFile));
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存照片到系统相册
     */
    private void updateSystemGallery() {
        // Copies mImageFile into the system image store under mImageName, then asks the media
        // scanner to index the file at mImagePath; both names come from createImageFile.
        try {
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mImageFile.getAbsolutePath(), mImageName, null);// 通过该方法可以将其更新到系统图库。
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
//  系统相册是以广播的方式进行更新的，开启一个扫描多媒体文件的服务，将图片添加到MediaStore.Images.Media.EXTERNAL_CONTENT_URI表中
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + mImagePath)));
    }
}
