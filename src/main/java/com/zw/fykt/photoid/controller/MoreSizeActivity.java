/*
 * Lets the user pick a photo-ID size and then supply a photo for it. initView shows a loading
 * dialog and queues ScanPicRunnable, which reads asset photoId_size on the UI thread, parses it
 * into a PhotoSizeModel and posts message 291 to handler. handler stores the items and builds a
 * horizontal category list and a vertical size list filtered by category code. Tapping a size
 * stores it in itemsBean and, depending on mc_type, opens TakePhotoActivity or the picker with
 * request 189 or 188. Result 189 opens EditPhotoActivity on the picked file. Result 188 first
 * uploads the file through ApiService.getPhoto, then opens EditPhotoActivity on a PNG written from
 * the response.
 */
package com.zw.fykt.photoid.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.base.ThreadManager;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.jess.baselibrary.bean.photoid.PhotoSizeItem;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.JsonUtil;
import com.jess.baselibrary.utils.MD5;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.config.PictureMimeType;
import com.jess.picture.lib.entity.LocalMedia;
import com.ms.mskt.R;
import com.zw.fykt.photoid.adapter.PhotoSizeAdapter;
import com.zw.fykt.picturerepair.adapter.PhotoItemAdapter;
import com.zw.fykt.picturerepair.model.bean.MattingResBean;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多证件照
 */
public class MoreSizeActivity extends BaseActivity {

    @BindView(R.id.horizontal_recycler)
    RecyclerView horizontal_Recycler;
    @BindView(R.id.vertical_recycler)
    RecyclerView vertical_Recycler;
    private PhotoSizeAdapter adapter;
    private PhotoItemAdapter itemAdapter;
    /**
     * Every size item parsed from the asset; list holds the subset for the category shown.
     */
    private List<PhotoSizeModel.ItemsBean> alllist = new ArrayList<>();
    private List<PhotoSizeModel.ItemsBean> list = new ArrayList<>();
    private List<PhotoSizeItem> itemList = new ArrayList<>();
    /**
     * Decides what a size tap does: 0 opens TakePhotoActivity, 1 picks a photo for direct editing,
     * and any other value picks one for the upload path.
     */
    private int mc_type;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The size tapped last; onActivityResult and getNetPhoto pass it on to EditPhotoActivity, so
     * it must be set before a picker result arrives.
     */
    private PhotoSizeModel.ItemsBean itemsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_more_size);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("尺寸选择");
        // This dialog is closed by disDialog in the 291 branch of handler.
        showDialog("加载中～");

        adapter = new PhotoSizeAdapter(this);
        itemAdapter = new PhotoItemAdapter(this);
        // The runnable only posts readSizesFromAssets back to the UI thread, so the asset is read
        // on the main thread.
        ThreadManager.getInstance().execute(new ScanPicRunnable());

    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }


    private void readSizesFromAssets() {

        InputStream is = null;
        try {
            is = getAssets().open("photoId_size");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(isr);
            String readLine = null;
            StringBuilder builder = new StringBuilder();
            // Lines are joined without separators, which JSON tolerates. On either exception below
            // only the stack trace is printed and initList is not reached, so no list is built.
            while ((readLine = bufferedReader.readLine()) != null) {
                builder.append(readLine);
            }
            isr.close();
            bufferedReader.close();
            initList(builder.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }




    private void initList(String json) {
        // When Utils.isEmpty reports the model as empty, no message is sent and handler never
        // calls initRecycle.
        PhotoSizeModel model = JsonUtil.parseJsonToBean(json, PhotoSizeModel.class);
        if (!Utils.isEmpty(model)) {
            // Going through handler runs initRecycle in a later main-looper message rather than
            // inside the asset read.
            Message message = new Message();
            message.what = 291;
            message.obj = model;
            handler.sendMessage(message);
        }
    }




    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        horizontal_Recycler.setLayoutManager(linearLayoutManager);
        horizontal_Recycler.setAdapter(adapter);


        vertical_Recycler.setLayoutManager(linearLayoutManager2);
        vertical_Recycler.setAdapter(itemAdapter);

        // Categories come from Utils.getPhotoSizeType. The size list starts filtered with code 0
        // and is filtered again with the tapped category's code.
        itemList = Utils.getPhotoSizeType(MoreSizeActivity.this);
        adapter.setList(itemList);

        list = Utils.parseList(alllist, 0);
        itemAdapter.setList(list);
        adapter.setOnItemClick(new PhotoSizeAdapter.onItemClick() {
            @Override
            public void click(PhotoSizeItem item) {
                vertical_Recycler.setVisibility(View.VISIBLE);
                list = Utils.parseList(alllist, item.getCode());

                itemAdapter.setList(list);
            }
        });

        itemAdapter.setOnItemClick(new PhotoItemAdapter.onItemClick() {
            @Override
            public void click(PhotoSizeModel.ItemsBean itemsBean) {
                MoreSizeActivity.this.itemsBean = itemsBean;
                if (mc_type == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("items_bean", MoreSizeActivity.this.itemsBean);
                    ActivityUtil.intentActivity(MoreSizeActivity.this, TakePhotoActivity.class, bundle);

                } else if (mc_type == 1) {
                    SelectPicUtil.getInstance().selectPic(MoreSizeActivity.this, 189);
                } else {
                    SelectPicUtil.getInstance().selectPic(MoreSizeActivity.this, 188);
                }

            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Every result, a cancelled one included, is parsed here; an empty selection returns
        // before the switch, and only the first selected item is used.
        selectList = PictureSelector.obtainMultipleResult(data);
        if (Utils.isEmpty(selectList)) {
            return;
        }

        switch (requestCode) {

            case 188:
                showDialog2();
                String path = selectList.get(0).getPath();
                // For a content URI the real path is preferred; when it is empty, the URI is
                // resolved through Utils.getRealFilePath.
                if (PictureMimeType.isContent(path)) {
                    path = selectList.get(0).getRealPath();
                    if (Utils.isEmpty(path)) {
                        Uri uri = Uri.parse(selectList.get(0).getPath());
                        path = Utils.getRealFilePath(uri);
                    }
                }
                ThreadManager.getInstance().execute(new ScanRunnable(path));

                break;
            case 189:

                // dialog2 is shown and closed again with no work in between, because this path
                // hands the file straight to EditPhotoActivity.
                showDialog2();
                String path2 = selectList.get(0).getPath();
                if (PictureMimeType.isContent(path2)) {
                    path2 = selectList.get(0).getRealPath();
                    if (Utils.isEmpty(path2)) {
                        Uri uri = Uri.parse(selectList.get(0).getPath());
                        path2 = Utils.getRealFilePath(uri);
                    }
                }
                disDialog2();

                Bundle bundle = new Bundle();
                bundle.putString("photo_path", path2);
                bundle.putParcelable("items_bean", itemsBean);
                ActivityUtil.intentActivity(MoreSizeActivity.this, EditPhotoActivity.class, bundle);

                break;

        }
    }


    /**
     * Although it runs on the ThreadManager pool, it posts getNetPhoto back to the UI thread, so
     * encoding, hashing and starting the request all happen on the main thread.
     */
    public class ScanRunnable implements Runnable {

        private String path;

        public ScanRunnable(String Path) {
            path = Path;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getNetPhoto(path);

                }
            });

        }
    }


    /**
     * Its own handleMessage only defers to Handler; the behaviour comes from the anonymous
     * subclass assigned to handler below.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MoreSizeActivity> mActivty;

        private MyHandler(MoreSizeActivity activity) {
            mActivty = new WeakReference<MoreSizeActivity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }


    /**
     * Created as a field while the activity is built on the main thread, so its messages run on
     * the main looper. Message 291 carries the PhotoSizeModel from initList.
     */
    Handler handler = new MyHandler(this) {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 291:
                    disDialog();
                    PhotoSizeModel model = (PhotoSizeModel) msg.obj;
                    alllist = model.getItems();
                    initRecycle();
                    break;
                default:
                    super.handleMessage(msg);
            }
            super.handleMessage(msg);

        }
    };


    public class ScanPicRunnable implements Runnable {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    readSizesFromAssets();

                }
            });
        }
    }

    private void getNetPhoto(String path) {

        // The whole image is sent as base64 under key image_base64, and the file's MD5 goes to
        // getPhoto as a separate argument.
        String imageBase64 = ImageUtils.imageToBase64(path);

        String md5 = MD5.getFileMd5(new File(path));

        Map<String, String> map = new HashMap<>();
        map.put("image_base64", imageBase64);

        ApiService.getPhoto(new ApiService.ApiListener() {
            @Override
            public void onFailure(String msg, int id) {
                setError();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onLoading(long current, long total) {
            }

            @Override
            public void onSuccess(String json, int id) {
                // dialog2 is closed on every success callback before the body is checked; a
                // failure calls setError instead.
                disDialog2();
                MattingResBean bean = com.zw.fykt.picturerepair.util.JsonUtil.parseJsonToBean(json, MattingResBean.class);
                if (!Utils.isEmpty(bean) && bean.getCode() == 200) {
                    // Math.random() lies in [0,1), so *9+1 lies in [1,10) and the int is a
                    // six-digit number from 100000 to 999999; for example 0.5 gives 5.5 × 100000 =
                    // 550000 and the file 550000.png.
                    String random = String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
                    String targetPath = FileUtil.basePath + random + ".png";

                    // The response's rgba_base64 is written to the target file before
                    // EditPhotoActivity receives that path.
                    FileCopyUtil.base64ToFile(bean.getData().getRgba_base64(), new File(targetPath));

                    Bundle bundle = new Bundle();
                    bundle.putString("photo_path", targetPath);
                    bundle.putParcelable("items_bean", itemsBean);
                    ActivityUtil.intentActivity(MoreSizeActivity.this, EditPhotoActivity.class, bundle);
                } else {
                    setError();
                }

            }
        }, map, md5);


    }
}
