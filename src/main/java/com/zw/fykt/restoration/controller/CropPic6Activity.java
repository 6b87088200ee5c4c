/*
 * Lets the user pick one of two ID sizes, crops the photo in that size's crop mode, then builds
 * the print sheet off the main thread. The make button crops, a worker thread scales the crop and
 * tiles it into a sheet file, and the handler receives the file's path as message 292. The handler
 * then opens PhotoSpecialDetailActivity with that path. sizeIndex, set by choose, links the crop
 * mode on screen with the pixel size used in makeSheet.
 */
package com.zw.fykt.restoration.controller;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.CropModel;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.File;
import java.util.List;

/**
 * 六寸排版: the photo at "file_path" cropped to an ID size (1寸 or 2寸, AdapterUtil.getSizeIdItem)
 * and laid out as many times as fit on a six-inch sheet (ImageUtils.newBitmap). The sheet goes to
 * PhotoSpecialDetailActivity with the caller's "ActivityType" (163), which saves it.
 */
public class CropPic6Activity extends BaseActivity {
    /**
     * Pixels of one photo, by the index of getSizeIdItem: 1寸, 2寸.
     */
    private static final int[][] SIZES = {{295, 413}, {413, 579}};
    /**
     * Six inches at 300 dpi, and the space ImageUtils.newBitmap leaves between copies.
     */
    private static final int SHEET_WIDTH = 1800;
    private static final int SHEET_HEIGHT = 1200;
    private static final int GAP = 10;

    @BindView(R.id.crop_pic6_img)
    CropImageView cropImageView;
    @BindView(R.id.crop_pic6_one)
    TextView txtOne;
    @BindView(R.id.crop_pic6_two)
    TextView txtTwo;

    private String path;
    private int type;
    private List<CropModel> sizeList;
    private int sizeIndex;

    MyHandler handler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // 292 is only the code the worker thread's message carries; obj is the sheet's path
            // from makeSheet.
            if (msg.what == 292) {
                disDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("ActivityType", type);
                bundle.putString("file_path", (String) msg.obj);
                bundle.putString("file_name", getString(R.string.tools_six_inch));
                // originalPath passes the uncropped photo along beside the sheet.
                bundle.putString("originalPath", path);
                ActivityUtil.intentActivity(CropPic6Activity.this, PhotoSpecialDetailActivity.class, bundle);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_crop_pic6);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(R.string.tools_six_inch);
        sizeList = AdapterUtil.getSizeIdItem(this);
        txtOne.setText(sizeList.get(0).getTitle());
        txtTwo.setText(sizeList.get(1).getTitle());
        // path must already hold the intent's file_path here; a null path would fail in new File.
        cropImageView.load(Uri.fromFile(new File(path))).execute(null);
        // Starts on the first size, so both the crop frame and the sheet size are set before any
        // tap.
        choose(0);
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        path = getIntent().getExtras().getString("file_path");
        type = getIntent().getExtras().getInt("ActivityType");
    }

    @OnClick({R.id.crop_pic6_one, R.id.crop_pic6_two, R.id.crop_pic6_make})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.crop_pic6_one:
                choose(0);
                break;
            case R.id.crop_pic6_two:
                choose(1);
                break;
            case R.id.crop_pic6_make:
                showDialog("制作中...");
                cropImageView.crop(Uri.fromFile(new File(path))).execute(new CropCallback() {
                    @Override
                    public void onSuccess(final Bitmap cropped) {
                        // Scaling, tiling and writing the JPEG run on a new thread; the dialog
                        // stays until the handler gets the path.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendMessage(handler.obtainMessage(292, makeSheet(cropped)));
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed crop closes the dialog here, since no message will reach the
                        // handler.
                        disDialog();
                        ToastUtils.showToast("图片加载失败！");
                    }
                });
                break;
        }
    }

    private void choose(int index) {
        sizeIndex = index;
        TextView[] views = {txtOne, txtTwo};
        for (int i = 0; i < views.length; i++) {
            CropModel model = sizeList.get(i);
            // Both buttons are redrawn each time: the chosen one gets its selected icon and the
            // primary color, and the other is reset.
            views[i].setCompoundDrawablesWithIntrinsicBounds(null, i == index ? model.getSelect_Drawable() : model.getNormal_Drawable(), null, null);
            views[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.base_text));
        }
        // The crop frame follows the chosen size's crop mode; makeSheet later scales the crop to
        // SIZES at the same index.
        cropImageView.setCropMode(sizeList.get(index).getCropMode());
    }

    /**
     * The crop scaled to the chosen size and repeated in as many columns and rows as fit on the
     * sheet, written as a JPEG; gives its path.
     */
    private String makeSheet(Bitmap cropped) {
        int width = SIZES[sizeIndex][0];
        int height = SIZES[sizeIndex][1];
        Bitmap photo = BitmapUtils.resizeBitmap(cropped, width, height);
        // n copies with gaps take n × size + (n − 1) × GAP, so the count is (sheet + GAP) / (size
        // + GAP), rounded down. For 1寸 (295×413): 1810/305 = 5 columns and 1210/423 = 2 rows. For
        // 2寸 (413×579): 1810/423 = 4 columns and 1210/589 = 2 rows.
        Bitmap sheet = ImageUtils.newBitmap(photo, (SHEET_WIDTH + GAP) / (width + GAP), (SHEET_HEIGHT + GAP) / (height + GAP));
        // The file is named by the current time in milliseconds, so each sheet gets its own file.
        File file = new File(FileUtil.basePath, System.currentTimeMillis() + ".jpg");
        FileUtil.SavaImage(sheet, file);
        return file.getAbsolutePath();
    }
}
