/*
 * Lets the user shrink a picture received under file_path to a chosen percentage of its file size.
 * On open it shows the picture's pixel size and size in KB, runs it through Luban, and loads the
 * result into sourceBitmap via Glide. Pressing save checks the percentage, passes sourceBitmap and
 * the target size to BitmapUtils.compressBitmap on a worker thread, saves a PNG under
 * FileUtil.basePath and posts the path back through myHandler, which opens the result screen.
 * Leaving by back key or title bar asks for confirmation first.
 */
package com.zw.fykt.picturerepair.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.GlideUtils;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CompressActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView imageView;
    @BindView(R.id.txt_info)
    TextView  txt_Info;
    @BindView(R.id.et_one)
    EditText  editText;  // 输入框
    @BindView(R.id.txt_cancle)
    TextView  txt_cancle;

    /**
     * Set from the intent in initDataFromIntent; initView reads it, so that must have run first.
     */
    private String imagePath;
    /**
     * Filled asynchronously by Glide once Luban finishes; the save handler hands it to a worker
     * thread.
     */
    private Bitmap sourceBitmap;//原始的bitmap
    /**
     * Handles the message the save worker posts when the output file is written.
     */
    MyHandler myHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 292 is the code the save thread posts, with the output path as obj; the progress
                // dialog opened by the save handler is closed before moving on.
                case 292:
                    disDialog();
                    String filePath = (String) msg.obj;

                    Bundle bundle = new Bundle();
                    bundle.putString("file_path", filePath);
                    // The result screen is told the file is a PNG, matching the extension used
                    // when saving.
                    bundle.putString("file_type", ".png");
                    ActivityUtil.intentActivity(CompressActivity.this, ResultActivity.class, bundle);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改沉浸式
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);//最顶部状态栏字体爲黑色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_compress);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(R.string.compress_photo);
        // The title bar's left item shows the same confirmation as the back key instead of leaving
        // directly.
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog showDialog = new ShowDialog(CompressActivity.this
                        , "提示", "确认放弃当前编辑吗?", "确认", "取消");
                showDialog.setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        backAnimActivity();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        //获取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read, so outWidth and outHeight are filled
        // without decoding pixels; they are -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        // Size is whole KB by integer division, e.g. 2,500,000 bytes shows as 2441Kb.
        txt_Info.setText("图片信息: " + "尺寸" + imageWidth + "X" + imageHeight + "PX  大小" + (FileUtils.getFileSize(imagePath) / 1024) + "Kb");

        // One specific package name gets a different button background; other packages keep the
        // layout's default.
        if (TextUtils.equals(ContextUtils.getContext().getPackageName(), "com.jk.kqkt.ocbb")){
            txt_cancle.setBackground(getResources().getDrawable(R.drawable.shape_blue_cor25));
        }
        txt_cancle.setText("开始处理");

        // Luban runs asynchronously and calls back with the output file; an error only shows a
        // toast, leaving sourceBitmap null so save is refused later.
        Luban.with(this)
            .load(imagePath)
            .ignoreBy(3 * 1024) //3M以下不压缩
            .setFocusAlpha(true)
            .filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Only empty paths are excluded from compression.
                    return !TextUtils.isEmpty(path);
                }
            })
            .setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    if (!Utils.isEmpty(file)) {
                        // The file is shown once through GlideUtils, then loaded again as a Bitmap
                        // that replaces the image and becomes sourceBitmap.
                        GlideUtils.showImageView(CompressActivity.this, null, file.getPath(), imageView);

                        //获取压缩后的图片
                        Glide.with(CompressActivity.this)
                            .asBitmap()
                            .load(file.getPath())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    sourceBitmap = resource;//获取原始的bitmap
                                    imageView.setImageBitmap(resource);
                                }
                            });
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast("图片加载失败！");
                }
            }).launch();
    }

    @Override
    public void onKeyDown() {
        // Only the confirm choice leaves; cancel keeps the user on this screen.
        ShowDialog showDialog = new ShowDialog(this, "提示", "确认放弃当前编辑吗?", "确认",
                "取消");
        showDialog.setItemClickListener(new ShowDialog.OnItemClickListener() {
            @Override
            public void onClick() {
                backAnimActivity();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        Bundle bundle = getIntent().getExtras();
        // Assumes the launching intent carries a bundle; without one getExtras returns null.
        imagePath = bundle.getString("file_path");
    }

    @OnClick({R.id.layout_save})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_save) {
            // Checks run in order: picture path, non-empty input, numeric value up to 100, then a
            // loaded bitmap; each failure shows a toast and stops.
            if (Utils.isEmpty(imagePath)) {
                ToastUtils.showToast("未检测到图片！");
                return;
            }
            if (Utils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.showToast("请输入压缩比例!");
                return;
            }

            //拦截非数字输入框
            try {
                // Non-numeric text falls into the catch below and gets the same message as a value
                // over 100.
                if (Integer.valueOf(editText.getText().toString().trim()) > 100) {
                    ToastUtils.showToast("比例最大是100!");
                    return;
                }
            } catch (NumberFormatException exception) {
                //数字格式异常
                ToastUtils.showToast("比例最大是100!");
                exception.printStackTrace();
                return;
            }

            // sourceBitmap is still null while the picture loads, and stays null if that failed.
            if (sourceBitmap == null) {
                ToastUtils.showToast("未检测到图片！");
                return;
            }
            Bitmap bitmap = sourceBitmap;//原始的bitmap
            //本地文件原始大小
            long fileSize = FileUtils.getFileSize(imagePath);
            // Target size in KB: bytes are first divided down to whole KB, then scaled by the
            // percent. For 2,048,000 bytes at 50, size is 2000 and then 1000.
            double size = fileSize / 1024;
            double percent = Integer.valueOf(editText.getText().toString().trim());//输入框的压缩参数
            size = size * percent / 100;

            // A millisecond timestamp names the output, so separate saves get separate files
            // unless made in the same millisecond.
            String name = String.valueOf(System.currentTimeMillis());
            // This local imagePath hides the field: from here on it names the output file, not the
            // input.
            String imagePath = FileUtil.basePath + name + ".png";
            showDialog("处理中...");
            // size is reassigned above, so it is copied into a final local for the worker thread's
            // Runnable to read.
            double finalSize = size;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //压缩后的bitmap
                    Bitmap newBitmap = BitmapUtils.compressBitmap(bitmap, finalSize);
                    FileUtils.saveImage2(newBitmap, imagePath);

                    Message message = new Message();
                    message.what = 292;
                    message.obj = imagePath;
                    myHandler.sendMessage(message);
                }
            }).start();
        }
    }
}
