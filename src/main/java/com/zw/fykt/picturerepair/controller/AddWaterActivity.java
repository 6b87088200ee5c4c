/*
 * Lets the user lay a tiled text watermark and movable image watermarks over a picture named in
 * the launching intent, then saves the combined result. initView needs imagePath, which
 * initDataFromIntent sets. It records the original pixel size, compresses the file with Luban and
 * shows a copy fitted to layoutOpertionShow, with stickerPanel sized to match. Text watermark
 * settings live in waterTexts, fontSize, alpha and waterColor and are mirrored live into the
 * WaterMarkBg drawable behind the water view. Image stickers come from the picture picker and are
 * tracked through the AddWaterLayout callbacks in currentSticker and pos. Saving runs on a
 * background thread and reports the saved path back through handler.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.base.BaseDialog;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.AddWaterDialog;
import com.zw.fykt.picturerepair.dialog.ClearTxtWaterDialog;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.OnRangeChangedListener;
import com.zw.fykt.picturerepair.view.RangeSeekBar;
import com.zw.fykt.picturerepair.view.Sticker;
import com.zw.fykt.picturerepair.view.WaterMarkBg;
import com.zw.fykt.picturerepair.view.addwater.AddWaterLayout;
import com.zw.fykt.picturerepair.view.addwater.WaterSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加水印
 */
public class AddWaterActivity extends BaseActivity implements AddWaterLayout.OnStickerOperationListener {

    @BindView(R.id.image_show)
    ImageView imageShow;
    /**
     * Carries the text watermark drawable as its background. It is visible while the text dialog
     * is open or while a text watermark is applied, and hidden otherwise.
     */
    @BindView(R.id.water)
    View water;
    @BindView(R.id.add_water_txt_alpha)
    TextView addWaterTxtAlpha;
    /**
     * Holds the alpha seek bar for image stickers. It is shown when a sticker is added or touched,
     * and made invisible once the last sticker is deleted.
     */
    @BindView(R.id.layout_add_pic_alpha)
    RelativeLayout layoutAddPicAlpha;
    /**
     * Its measured width and height form the box that the preview image is fitted into.
     */
    @BindView(R.id.layout_opertion_show)
    RelativeLayout layoutOpertionShow;
    @BindView(R.id.seekBar_alpha)
    RangeSeekBar seekBarAlpha;
    /**
     * Holds the image stickers. Its layout size is set to the scaled preview size, and its
     * createBitmap output is what the save button writes out.
     */
    @BindView(R.id.sticker_panel)
    AddWaterLayout stickerPanel;

    /**
     * Starts as the intent's "file_path" extra. It is replaced by the compressed file's path when
     * Luban succeeds.
     */
    private String imagePath;
    /**
     * Index of currentSticker as reported by the sticker callbacks. It is passed back to
     * stickerPanel.setList when the alpha changes.
     */
    private int pos;
    /**
     * Pixel size of the uncompressed source file. The saved bitmap is resized to these dimensions.
     */
    private int outHeight;
    private int outWidth;

    /**
     * The sticker the alpha seek bar edits. While it is null, seek bar changes are ignored.
     */
    private WaterSticker currentSticker;

    /*文字相关*/
    private ArrayList<String> waterTexts = new ArrayList<>();
    /**
     * Renders the single string in waterTexts. The dialog callbacks in editWater update it as each
     * setting changes.
     */
    private WaterMarkBg waterMarkBg;
    /**
     * Set only when the text dialog confirms. It decides whether cancelling restores or resets the
     * settings, whether the text button offers edit or clear, and whether leaving asks for
     * confirmation.
     */
    private boolean isTextWater;
    /**
     * Defaults 41, 127 and 0 must match initSet, which restores them when the text dialog is
     * cancelled before a watermark is applied.
     */
    private float fontSize = 41;
    /**
     * An index into R.array.add_water_colors, not a color value; the color string is looked up
     * from the array when applied.
     */
    private int waterColor;
    /**
     * Holds the dialog's alphaSave value, which is passed back to reopen the dialog. The drawable
     * itself receives progressAlpha instead.
     */
    private float alpha = 127;

    private List<LocalMedia> selectList = new ArrayList<>();
    private LocalMedia media;
    /**
     * Picked image path parsed from selectList in onActivityResult; the new sticker's bitmap is
     * loaded from it.
     */
    private String  path;

    /**
     * Preview size computed in lubanMethod, then used to resize the loaded bitmap and the sticker
     * panel.
     */
    float scaleWidth = 0.0F;
    float scaleHeight = 0.0F;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
      /*设置全屏*/
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_add_water);
        // Fills the @BindView fields and wires onClick through AddWaterActivity_ViewBinding. It
        // must follow setContentView because views are looked up in the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(R.string.add_water_title);
        getCustomeTitleBar().getRightImageButton().setVisibility(View.VISIBLE);


        // The list gets exactly one entry here. onTextChange and initSet only ever replace it, so
        // later code can always read it with get(0).
        waterTexts.add(getResources().getString(R.string.add_water_normal_txt));
        waterMarkBg = new WaterMarkBg(this, waterTexts, -20, 13);
        water.setBackgroundDrawable(waterMarkBg);

        stickerPanel.setOnStickerOperationListener(this);

        // 127 is the starting alpha used for image stickers, the same value onActivityResult and
        // onStickerAdded apply.
        seekBarAlpha.setProgress(127f);
        seekBarAlpha.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (currentSticker == null) {
                    return;
                }

                // The seek bar value is truncated to an int. The label then shows it as a share of
                // 254: 127 gives (int)(127 / 254 * 100) = 50, so "50%".
                currentSticker.setAlpha((int) leftValue);

                addWaterTxtAlpha.setText((int) (leftValue / 254f * 100) + "%");
                // Pushes the changed sticker back into the panel at index pos before initValidate
                // runs, so the new alpha takes effect on the panel.
                stickerPanel.setList(currentSticker, pos);
                stickerPanel.initValidate();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });

        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getCustomeTitleBar().getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostEeventUtils.post(AddWaterActivity.this, "", "10076");
                // Not logged in opens the login dialog. Logged in but not VIP while
                // settingsBean.state is true opens the pay page. Any other case saves.
                if (Utils.isLogin()) {
                    if (Utils.isVip()||!AppApplication.settingsBean.state) {
                        showDialog("保存中...");
                        // Rendering and writing the file happen off the UI thread. The result
                        // returns as message 292, whose obj is the saved path.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The panel's bitmap has the on-screen preview size. Resizing it
                                // to outWidth x outHeight makes the saved image match the source
                                // file's dimensions; the preview keeps the source's aspect ratio.
                                Bitmap bitmap = BitmapUtils.resizeBitmap(stickerPanel.createBitmap(), outWidth, outHeight);
                                String savedPath = FileUtils.savePhoto(AddWaterActivity.this, FufeiCommonDataUtil.getUserId(ContextUtils.getContext()), bitmap);
                                Message msg = new Message();
                                msg.what = 292;
                                msg.obj = savedPath;
                                // the handler is cleared once the activity is destroyed
                                Handler currentHandler = handler;
                                if (currentHandler != null) {
                                    currentHandler.sendMessage(msg);
                                }
                            }
                        }).start();

                    } else {
                        //跳转付费页
                        ActivityUtil.toPay(AddWaterActivity.this);
                    }
                } else {//未登录
                    ActivityUtil.toDialog(AddWaterActivity.this);
                }


            }
        });


        //获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels. It runs before lubanMethod replaces imagePath,
        // so outWidth and outHeight describe the uncompressed file.
        options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        BitmapFactory.decodeFile(imagePath, options);
        outHeight = options.outHeight;
        outWidth = options.outWidth;

        File fileImg = new File(imagePath);
        // Shows a loading dialog and fills the preview once compression and decoding finish.
        lubanMethod(fileImg);
    }

    @Override
    public void onKeyDown() {
        // The back key goes through the same confirmation step as the title bar's left text.
        goBack();
    }

    private void goBack() {
        // Asks for confirmation only when a text watermark was confirmed or at least one sticker
        // exists. A watermark still being previewed in the open dialog does not count.
        if (isTextWater || stickerPanel.getStickerCount() > 0) {

            new ShowDialog(AddWaterActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消")
                    .setItemClickListener(new ShowDialog.OnItemClickListener() {
                        @Override
                        public void onClick() {
                            backAnimActivity();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            backAnimActivity();
        }
    }

    @OnClick({R.id.txt_pic_water, R.id.txt_txt_water})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_txt_water:
                //文字水印
                if (isTextWater) {
                    // A watermark is already applied, so the user chooses between editing it and
                    // deleting it.
                    new ClearTxtWaterDialog.Builder(this)
                            .setListener(new ClearTxtWaterDialog.OnListener() {
                                @Override
                                public void onEditText(BaseDialog dialog) {
                                    editWater();
                                }

                                @Override
                                public void onClearText(BaseDialog dialog) {
                                    new ShowDialog(AddWaterActivity.this, "提示", "确定要删除水印吗?", "确定", "取消")
                                            .setItemClickListener(new ShowDialog.OnItemClickListener() {
                                                @Override
                                                public void onClick() {
                                                    // Deleting only hides the view and clears the flag.
                                                    // The text, size, alpha and color keep their values,
                                                    // so the editor reopens with them; cancelling that
                                                    // edit resets them through initSet.
                                                    isTextWater = false;
                                                    water.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }
                            })
                            .show();
                } else {
                    PostEeventUtils.post(this, "", "10074");
                    editWater();
                }
                break;
            case R.id.txt_pic_water:
                //图片水印
                PostEeventUtils.post(this, "", "10075");
                // Opens the picture picker with request code 156. The picked image arrives in
                // onActivityResult.
                SelectPicUtil.getInstance().selectPic(this, 156);
                break;
        }
    }

    private void editWater() {
        // The applied watermark's settings, put back when an edit of it is cancelled.
        final String appliedMsg = waterTexts.get(0);
        final float appliedSize = fontSize;
        final float appliedAlpha = alpha;
        final int appliedColor = waterColor;
        new AddWaterDialog.Builder(this)
                .setMsg(waterTexts.get(0))
                .setFontSize(fontSize)
                .setAlpha(alpha)
                .setWaterColor(waterColor)
                .setListener(new AddWaterDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog) {
                        // Confirming only sets the flag. The settings were already applied by the
                        // other callbacks as the user changed them.
                        isTextWater = true;
                    }

                    @Override
                    public void onSeek(float fontsize) {
                        fontSize = fontsize;
                        waterMarkBg.setFontSize((int) fontsize);
                    }

                    @Override
                    public void onTextChange(String s) {
                        // The guard keeps the list at a single entry, which the drawable then
                        // renders.
                        if (!Utils.isEmpty(waterTexts)) {
                            waterTexts.clear();
                            waterTexts.add(s);
                        }
                        waterMarkBg.setTextContent(waterTexts);
                    }

                    @Override
                    public void onAlphaSeek(float progressAlpha, float alphaSave) {
                        // Two values arrive: alphaSave is kept for reopening the dialog, while
                        // progressAlpha is drawn. When restoring, both receive appliedAlpha.
                        alpha = alphaSave;
                        waterMarkBg.setAlpha((int) progressAlpha);
                    }

                    @Override
                    public void onColorSelect(String color, int index) {
                        waterColor = index;
                        waterMarkBg.setColor(color);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // With a watermark already applied, the saved values are replayed through
                        // the same callbacks, restoring both the fields and the drawable.
                        // Otherwise everything goes back to the defaults.
                        if (isTextWater) {
                            onTextChange(appliedMsg);
                            onSeek(appliedSize);
                            onAlphaSeek(appliedAlpha, appliedAlpha);
                            onColorSelect(getResources().getStringArray(R.array.add_water_colors)[appliedColor], appliedColor);
                        } else {
                            initSet();
                        }
                    }
                })
                .show();

        // Shown while the dialog is open so each change previews immediately; onCancel hides it
        // again through initSet unless a watermark was already applied.
        water.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves isTextWater alone. It is only called from onCancel when that flag is false.
     */
    private void initSet() {
        if (!Utils.isEmpty(waterTexts)) {
            waterTexts.clear();
            waterTexts.add(getResources().getString(R.string.add_water_normal_txt));
        }
        fontSize = 41;
        alpha = 127;
        waterColor = 0;
        waterMarkBg.setFontSize((int) fontSize);
        waterMarkBg.setAlpha((int) alpha);
        waterMarkBg.setColor(getResources().getStringArray(R.array.add_water_colors)[waterColor]);
        water.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker adds nothing. Only the first picked item is kept in media, while the
        // path is parsed from the whole list.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            if (!Utils.isEmpty(selectList)) {
                media = selectList.get(0);
            }
            path = PictureUtils.parsePath(selectList);
            WaterSticker sticker = new WaterSticker(FileUtil.getBitmapFromPath(path, this));
            // Each new sticker starts at alpha 127, the seek bar's starting value.
            sticker.setAlpha(127f);
            stickerPanel.addSticker(sticker);
            // Shows the alpha controls as soon as a picked image becomes a sticker.
            layoutAddPicAlpha.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        Bundle extras = getIntent().getExtras();
        // initView reads this value for the bounds decode and the compression step.
        imagePath = extras.getString("file_path");
    }

    private void lubanMethod(File file) {
        showDialog("加载中...");
        Luban.with(this)
                .load(file)                                 // 传入要压缩的图片
                .ignoreBy(1024)                                  // 忽略不压缩图片的大小
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Files with empty paths are skipped by the compressor.
                        return !(TextUtils.isEmpty(path));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // If Luban returns no file or an empty path, the original imagePath is
                        // kept.
                        if (!Utils.isEmpty(file) && !Utils.isEmpty(file.getPath())) {
                            imagePath = file.getPath();
                        }
                        // Queued on the view so that getWidth and getHeight are read after layout
                        // instead of before it.
                        layoutOpertionShow.post(new Runnable() {
                            @Override
                            public void run() {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                //只解析图片边沿，获取宽高
                                options.inJustDecodeBounds = true;
                                // This decode reads the compressed file's dimensions, which set
                                // the preview's aspect ratio.
                                BitmapFactory.decodeFile(imagePath, options);
                                float layWidth = layoutOpertionShow.getWidth();
                                float layHeight = layoutOpertionShow.getHeight();

                                float imgWidth = options.outWidth;
                                float imgHeight = options.outHeight;
                                // Images at least as wide for their height as the layout fill the
                                // width, narrower ones fill the height, keeping the aspect ratio.
                                // For example, a 1000x1500 layout with a 2000x1000 image gives
                                // 1000x500, with a 800x1000 image 1000x1250, and with a 1000x2000
                                // image 750x1500.
                                if (imgWidth / imgHeight >= layWidth / layHeight) {
                                    scaleWidth = layWidth;
                                    scaleHeight = (imgHeight * scaleWidth) / imgWidth;
                                } else {
                                    scaleHeight = layHeight;
                                    scaleWidth = (imgWidth * scaleHeight) / imgHeight;
                                }

                                RequestOptions requestOptions = new RequestOptions();
                                // centerInside with both caches skipped means Glide loads the
                                // compressed file from disk each time.
                                requestOptions.centerInside()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                                Glide.with(AddWaterActivity.this).asBitmap().apply(requestOptions)
                                        .load(imagePath)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                // On failure only the dialog is dismissed, and the
                                                // preview stays empty.
                                                disDialog();
                                            }

                                            @Override
                                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                disDialog();
                                                if (bitmap != null) {

                                                    // The panel gets exactly the resized bitmap's size,
                                                    // so the stickers overlay the picture and nothing
                                                    // else.
                                                    Bitmap resizeBitmap = BitmapUtils.resizeBitmap(bitmap, (int) scaleWidth, (int) scaleHeight);

                                                    RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) stickerPanel.getLayoutParams();
                                                    panelParams.height = resizeBitmap.getHeight();
                                                    panelParams.width = resizeBitmap.getWidth();
                                                    stickerPanel.setLayoutParams(panelParams);

                                                    imageShow.setImageBitmap(resizeBitmap);
                                                }

                                            }
                                        });

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        disDialog();
                        ToastUtils.showToast("图片加载失败！");
                    }
                }).launch();
    }

    /**
     * Receives the save thread's result on the UI thread. Message 292 carries the saved file path
     * in obj.
     */
    Handler handler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 292:
                    //整图保存完成
                    disDialog();
                    final String path = (String) msg.obj;
                    // The saved file is broadcast first, then a dialog offers to share it or open
                    // FileLibraryActivity.
                    BoradCastUtils.sendBroadcast(AddWaterActivity.this, new File(path));
                    SaveDialog dialog = new SaveDialog(AddWaterActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                    dialog.setOnItemClick(new SaveDialog.OnItemClick() {
                        @Override
                        public void onShare() {
                            FileUtil.sharePic(AddWaterActivity.this, path);
                        }

                        @Override
                        public void onFile() {
                            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            ActivityUtil.intentActivity(AddWaterActivity.this, FileLibraryActivity.class);
                        }
                    });
                    dialog.show();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onStickerAdded(int pos, WaterSticker currentSticker) {
        if (currentSticker == null) {
            return;
        }
        this.pos = pos;
        this.currentSticker = currentSticker;
        seekBarAlpha.setProgress(127f);
        layoutAddPicAlpha.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStickerClicked(Sticker sticker) {

    }


    @Override
    public void onStickerDeleted(int pos, WaterSticker currentSticker) {
        // The alpha panel is hidden whenever no stickers remain, even if the callback reports no
        // sticker.
        if (stickerPanel.getStickerCount() == 0) {
            layoutAddPicAlpha.setVisibility(View.INVISIBLE);
        }

        if (currentSticker == null) {
            return;
        }
        this.currentSticker = currentSticker;
        this.pos = pos;
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {

    }

    @Override
    public void onStickerTouchedDown(int pos, WaterSticker currentSticker) {
        if (currentSticker == null) {
            return;
        }
        this.pos = pos;
        this.currentSticker = currentSticker;
        // Syncs the seek bar to the touched sticker's own alpha, so switching stickers shows each
        // one's value.
        seekBarAlpha.setProgress(currentSticker.getAlpha());
        layoutAddPicAlpha.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending messages, including a finished save's 292, are dropped. Nulling the field
            // lets the save thread skip sending.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onStickerCopy(Sticker sticker) {

    }

    @Override
    public void onStickerMir(int pos, Sticker sticker) {

    }
}
