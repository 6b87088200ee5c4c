/*
 * initView reads imagePath, so initDataFromIntent must already have run. It measures the image
 * without decoding its pixels to prefill both fields, and loads the size list from the
 * photoId_size asset, where a tap overwrites both fields. A tap on txt_choose checks the fields
 * and starts a worker thread. The thread resizes and saves a PNG, then posts the path as message
 * 292 to myHandler, which closes the dialog and opens ResultActivity.
 */
package com.zw.fykt.picturerepair.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.jess.baselibrary.utils.JsonUtil;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.PhotoItemAdapter;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

/**
 * 修改尺寸: the image at "file_path" scaled to the width and height typed in (the image's own size
 * to begin with) or taken from a size of the list, written as a PNG and shown by ResultActivity.
 */
public class ChangeSizeActivity extends BaseActivity {
    @BindView(R.id.vertical_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.edit_width)
    EditText edit_width;
    @BindView(R.id.edit_height)
    EditText edit_height;
    @BindView(R.id.txt_choose)
    TextView txt_choose;
    @BindView(R.id.txt_cancle)
    TextView txt_cancle;

    /**
     * Set from the "file_path" extra and not changed afterwards; the worker thread reads it as
     * well.
     */
    private String imagePath;

    /**
     * Handles the message the worker thread sends with the saved path as obj; any other message
     * only goes on to the base handler.
     */
    MyHandler myHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 292) {
                disDialog();
                Bundle bundle = new Bundle();
                bundle.putString("file_path", (String) msg.obj);
                // Always ".png", because the worker always writes a file ending in .png.
                bundle.putString("file_type", ".png");
                ActivityUtil.intentActivity(ChangeSizeActivity.this, ResultActivity.class, bundle);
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
        setContentView(R.layout.activity_change_size);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(R.string.tools_change_size);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; decodeFile
        // returns no bitmap in this mode, and its return is not used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        edit_width.setText(String.valueOf(options.outWidth));
        edit_height.setText(String.valueOf(options.outHeight));

        PhotoItemAdapter adapter = new PhotoItemAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setList(JsonUtil.parseJsonToBean(Utils.readAsset("photoId_size"), PhotoSizeModel.class).getItems());
        adapter.setOnItemClick(new PhotoItemAdapter.onItemClick() {
            @Override
            public void click(PhotoSizeModel.ItemsBean bean) {
                // A chosen size replaces whatever was typed; the fields are only parsed again when
                // txt_choose is tapped.
                edit_width.setText(String.valueOf(bean.getWidth_px()));
                edit_height.setText(String.valueOf(bean.getHeight_px()));
            }
        });
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        imagePath = getIntent().getExtras().getString("file_path");
    }

    @OnClick({R.id.txt_choose, R.id.txt_cancle})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.txt_cancle) {
            backAnimActivity();
            return;
        }
        // Declared final so the Runnable below can capture them.
        final int width;
        final int height;
        // parseInt throws NumberFormatException on empty, non-digit or out-of-int-range text, such
        // as "" or "3.5"; these get the same toast as zero or negative values.
        try {
            width = Integer.parseInt(edit_width.getText().toString().trim());
            height = Integer.parseInt(edit_height.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.showToast("请输入宽和高!");
            return;
        }
        // Example: 0 x 480 parses but stops here, and no dialog or thread is started.
        if (width <= 0 || height <= 0) {
            ToastUtils.showToast("请输入宽和高!");
            return;
        }
        showDialog("处理中...");
        // Decoding, scaling and saving run off the main thread; only the handler message comes
        // back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Named by the current time in milliseconds, so each run writes a new file under
                // basePath.
                String path = FileUtil.basePath + System.currentTimeMillis() + ".png";
                Bitmap bitmap = BitmapUtils.resizeBitmap(BitmapUtils.getBitmap(imagePath), width, height);
                FileUtils.saveImage2(bitmap, path);
                myHandler.sendMessage(myHandler.obtainMessage(292, path));
            }
        }).start();
    }
}
