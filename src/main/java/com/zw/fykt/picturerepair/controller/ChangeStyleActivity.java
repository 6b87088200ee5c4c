/*
 * Gets the image path from the intent. initView reads the image's size by bounds-only decoding,
 * shows it with the type from BitmapUtils.getPicType, and loads the preview through GlideUtils.
 * The save tap reads the checked radio button on the main thread. A worker thread then decodes the
 * image, writes it again and posts the new path to myHandler, which closes the dialog and passes
 * the path and its extension to ResultActivity.
 */
package com.zw.fykt.picturerepair.controller;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.GlideUtils;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

/**
 * 格式转换: the image at "file_path" written again as the chosen style (file type, ".jpg" or
 * ".png"), then ResultActivity shows it with that style as "file_type" and saves it as one.
 */
public class ChangeStyleActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView imageView;
    @BindView(R.id.txt_info)
    TextView txt_info;
    @BindView(R.id.style_group)
    RadioGroup styleGroup;

    private String imagePath;

    MyHandler myHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 292) {
                disDialog();
                String filePath = (String) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putString("file_path", filePath);
                // The extension is cut from the last dot, so a path ending in "12345.png" gives
                // ".png". It always matches the chosen style, because the worker built the name
                // from it.
                bundle.putString("file_type", filePath.substring(filePath.lastIndexOf('.')));
                ActivityUtil.intentActivity(ChangeStyleActivity.this, ResultActivity.class, bundle);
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
        setContentView(R.layout.activity_change_style);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(R.string.tools_change_style);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // The format text comes from BitmapUtils.getPicType and the size from the bounds decode
        // above.
        txt_info.setText("图片信息: 格式" + BitmapUtils.getPicType(imagePath) + "  尺寸" + options.outWidth + "X" + options.outHeight + "PX");
        GlideUtils.showImageView(this, null, imagePath, imageView);
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // Expects the intent to carry extras with "file_path"; the rest of the screen works from
        // this path.
        imagePath = getIntent().getExtras().getString("file_path");
    }

    @OnClick({R.id.layout_save})
    public void onViewClicked(View view) {
        // Any check other than style_png, including none, gives ".jpg".
        final String style = styleGroup.getCheckedRadioButtonId() == R.id.style_png ? ".png" : ".jpg";
        showDialog("处理中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: basePath + 12345 + ".jpg" for a .jpg choice, with the number taken from
                // the clock in milliseconds so runs don't overwrite each other.
                String path = FileUtil.basePath + System.currentTimeMillis() + style;
                // saveImage2 writes JPEG for a .jpg name and PNG otherwise.
                FileUtils.saveImage2(BitmapUtils.getBitmap(imagePath), path);
                myHandler.sendMessage(myHandler.obtainMessage(292, path));
            }
        }).start();
    }
}
