/*
 * Lets the user paint strokes over a picture and sends each painted area to a remote API to have
 * it erased, then shows the returned image. On start, the picture named by the intent is
 * compressed with Luban and loaded with Glide. It is then sized into PaintPathViews and saved once
 * as basePath, the starting state that reset and redo fall back to. Each stroke reported through
 * the onDown callback becomes a cut bitmap passed to getNetPhoto. On success, a worker thread
 * writes the result and posts message 291 to myHandler, which draws it on the canvas. Undo, redo
 * and reset reload stored step files through Glide. Saving renders the canvas into a bitmap for
 * SaveThread, and message 292 handles a saved path.
 */
package com.zw.fykt.picturerepair.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.BaseBusBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.upload.OnUpLoadListener;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.MD5;
import com.jess.baselibrary.utils.ScreenUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.utils.FufeiCommonLogUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.ErasureResponse;
import com.zw.fykt.picturerepair.model.bean.TouchBit;
import com.zw.fykt.picturerepair.thread.SaveThread;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.CustomerCircle;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;
import com.zw.fykt.picturerepair.view.MyImageVIew2;
import com.zw.fykt.picturerepair.view.OnRangeChangedListener;
import com.zw.fykt.picturerepair.view.PaintPathViews;
import com.zw.fykt.picturerepair.view.RangeSeekBar;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ErasureActivity extends BaseActivity implements MattingPageLayout2.onClickItemInterface {
    @BindView(R.id.image_clear)
    TextView image_clear;
    @BindView(R.id.image_move)
    TextView image_move;
    @BindView(R.id.image_compare)
    TextView image_compare;
    @BindView(R.id.image_refresh)
    TextView image_refresh;
    @BindView(R.id.paint_path_view)
    PaintPathViews paintPathViews;
    /**
     * Pixel size of the loaded picture, taken from the Glide result in lubanMethod.
     */
    private int view_Width;
    private int view_Height;
    @BindView(R.id.fl_matting_layout)
    ViewGroup fl_matting_layout;
    /**
     * First the intent's "file_path" extra, then replaced by the compressed file's path; every cut
     * bitmap is built from this file.
     */
    private String imagePath;
    @BindView(R.id.layout_matting_page)
    MattingPageLayout2 mattingPageLayout;
    @BindView(R.id.image_go_left)
    ImageView image_go_left;
    @BindView(R.id.image_redo)
    ImageView image_redo;
    @BindView(R.id.image_show)
    ImageView image_show;
    /**
     * First saved copy of the loaded picture; used when a stroke has no origin URL, by reset, and
     * by image_go_first when nextStep returns nothing.
     */
    private String basePath;
    @BindView(R.id.layout_pic)
    ViewGroup layout;
    @BindView(R.id.customerCircle)
    CustomerCircle customerCircle;
    @BindView(R.id.seekBar)
    RangeSeekBar seekBar;
    /**
     * Brush radius; 25 matches the seekBar progress set in initView and is cast to int for
     * setOutDraw.
     */
    private float leftValue = 25;
    /**
     * Path of the step file currently meant to be on the canvas; replaced on each erasure result,
     * undo, redo or reset.
     */
    private String zoomPath;
    @BindView(R.id.layout_save)
    ViewGroup layout_save;
    @BindView(R.id.iv_preview)
    MyImageVIew2 myImageVIew2;
    /**
     * Last stroke received in onDown; resetView resubmits it, and the initial empty instance keeps
     * it non-null before any stroke.
     */
    private PaintPathViews.PPath mPath = new PaintPathViews.PPath();
    private String client_Id;
    // Whether the move tool is selected, so a new brush size keeps the selected tool.
    private boolean isMove;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_erasure);
        // Must follow setContentView so the @BindView fields and the @OnClick method can find
        // their views in the inflated layout.
        ButterKnife.bind(this);
        // Registers the @Subscribe methods below; onDestroy unregisters them.
        EventBusUtil.register(this);
    }

    @Override
    public void initView() {
        setTitle("消除笔");
        client_Id = FufeiCommonDataUtil.getUserId(this);
        seekBar.setProgress(25);
        getCustomeTitleBar().setRightText("保存");
        // Same arguments as the image_clear case, so the screen opens with the erasing tool active
        // at the default radius.
        paintPathViews.setOutDraw(true, (int) leftValue, true, false, true, false);
        // Position 1 highlights the clear tool, matching the setOutDraw call above.
        refreshView(1);

        seekBar.setOnRangeChangedListener(new OnRangeChangedListener()
        {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser)
            {
                // The listener parameter shadows the field, so the assignment is qualified with
                // the activity.
                ErasureActivity.this.leftValue = leftValue;

                // Shows a preview circle with the current radius while the thumb is dragged; it is
                // hidden again when tracking stops.
                customerCircle.setVisibility(View.VISIBLE);
                customerCircle.setCirleRadio(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft)
            {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft){
                customerCircle.setVisibility(View.GONE);
                // Applies the new radius only on release, passing isMove and !isMove so whichever
                // of move or clear was selected stays selected.
                paintPathViews.setOutDraw(true, (int) leftValue, true, isMove, !isMove, false);
            }
        });
        mattingPageLayout.setOnClickItemInterface(this);

        // The back text asks for confirmation before leaving; onKeyDown shows the same dialog.
        getCustomeTitleBar().getLeftTextView().setOnClickListener(view -> {

            new ShowDialog(ErasureActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
                @Override
                public void onClick() {
                    backAnimActivity();
                }

                @Override
                public void onCancel() {

                }
            });
        });

        // Save flow: a user who is not logged in gets ActivityUtil.toDialog. For one fixed package
        // name the VIP check is skipped. Otherwise, when not VIP and settingsBean.state is true,
        // toPay is shown. All other cases render paintPathViews into a bitmap and hand it to
        // SaveThread.
        getCustomeTitleBar().getRightImageButton().setOnClickListener(view -> {
            if (Utils.isLogin()) {
                if (!TextUtils.equals(ContextUtils.getContext().getPackageName(), "com.jk.kqkt.ocbb")) {
                    if (!Utils.isVip() && AppApplication.settingsBean.state) {
                        ActivityUtil.toPay(ErasureActivity.this);
                    } else {
                        showDialog("保存中...");
                        initThread(BitmapUtils.createViewBitmap(paintPathViews));
                    }
                } else {
                    showDialog("保存中...");
                    initThread(BitmapUtils.createViewBitmap(paintPathViews));
                }
            } else {
                ActivityUtil.toDialog(ErasureActivity.this);
            }
        });
        // Runs for each stroke the canvas reports. The stroke is kept in mPath, the cut bitmap is
        // built from imagePath and all recorded paths at the canvas size, and the stroke's origin
        // URL is sent as the source image, or basePath when it has none.
        paintPathViews.setOnCallBack(new PaintPathViews.onCallBack() {
            @Override
            public void onDown(PaintPathViews.PPath path) {
                mPath = path;
                Bitmap cutBitmap = BitmapUtils.createCutBtimap(BitmapUtils.getBitmap(imagePath), paintPathViews.getPathList(), paintPathViews.getWidth(), paintPathViews.getHeight());
                if (!Utils.isEmpty(path.getOrgin_Url())) {
                    getNetPhoto(new File(path.getOrgin_Url()), cutBitmap, path);
                } else {
                    getNetPhoto(new File(basePath), cutBitmap, path);
                }

            }
        });
        // Starts the asynchronous compress-and-load; basePath stays unset until that finishes.
        initPic();
        // Press-and-hold comparison: ACTION_DOWN shows the untouched picture in image_show and
        // hides the canvas, and ACTION_UP swaps them back. Returning true consumes the gesture so
        // the ACTION_UP is delivered here.
        image_compare.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_UP) {
                image_show.setVisibility(View.GONE);
                paintPathViews.setVisibility(View.VISIBLE);
            } else if (action == MotionEvent.ACTION_DOWN) {
                image_show.setVisibility(View.VISIBLE);
                paintPathViews.setVisibility(View.GONE);
            }
            return true;
        });

        // Same login, VIP and package checks as the right image button, attached to the title
        // bar's custom view.
        getCustomeTitleBar().getRightCustomView().setOnClickListener(view -> {
            if (Utils.isLogin()) {
                if (!TextUtils.equals(ContextUtils.getContext().getPackageName(), "com.jk.kqkt.ocbb")) {
                    if (!Utils.isVip() && AppApplication.settingsBean.state) {
                        ActivityUtil.toPay(ErasureActivity.this);
                    } else {
                        showDialog("保存中...");
                        initThread(BitmapUtils.createViewBitmap(paintPathViews));
                    }
                } else {
                    showDialog("保存中...");
                    initThread(BitmapUtils.createViewBitmap(paintPathViews));
                }
            } else {
                ActivityUtil.toDialog(ErasureActivity.this);
            }
        });
    }

    /**
     * The bitmap goes to a new SaveThread together with myHandler; the 292 case in myHandler
     * handles a saved file path.
     */
    private void initThread(Bitmap bitmap) {
        SaveThread saveThread = new SaveThread("mHandlerThread");
        saveThread.setUiHandler(myHandler, bitmap);
        saveThread.start();
    }
    @Override
    public void onKeyDown() {
        new ShowDialog(ErasureActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
            @Override
            public void onClick() {
                backAnimActivity();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Called without refreshData, so loading does not resubmit a stroke.
     */
    private void initPic() {
        paintPathViews.setVisibility(View.VISIBLE);
        lubanMethod(new File(imagePath), false);
    }

    /**
     * Non-VIP users pass this gate until the "app_erasure" flag is set, which happens on the first
     * successful response. For example, the first erasure goes through, and every later call for a
     * non-VIP user goes to toPay and returns before any request.
     */
    private void getNetPhoto(File file, Bitmap bitmap, PaintPathViews.PPath path) {
        if (Storage.getBoolean(this, "app_erasure")) {
            if(!Utils.isVip()){
                ActivityUtil.toPay(this);
                return;
            }
        }
        // The save button stays hidden while the request is running and is shown again when it
        // ends, in onSuccess or onFailure.
        getCustomeTitleBar().getRightCustomView().setVisibility(View.GONE);
        // Shows the loading state; success() from the 291 message or fail() from the callbacks
        // below ends it.
        mattingPageLayout.loading();

        // Request payload: the source image file as Base64, the cut bitmap as a string, and the
        // source file's MD5, with the file itself passed along.
        String imageBase64 = ImageUtils.imageToBase64(file.getPath());
        String bitmapToString = ImageUtils.bitmapToString(bitmap);
        String fileMd5 = MD5.getFileMd5(file);
        ApiService.getCutPhoto(new OnUpLoadListener() {
            @Override
            public void onSuccess(String result) {
                FufeiCommonLogUtil.d("result:" + result);
                getCustomeTitleBar().getRightCustomView().setVisibility(View.VISIBLE);
                image_show.setVisibility(View.GONE);
                ErasureResponse resultBean = JsonUtil.parseJsonToBean(result, ErasureResponse.class);

                // Success needs a parsed bean, code 200 and non-empty data; anything else,
                // including unparseable JSON, shows the failure message.
                if (!Utils.isEmpty(resultBean) && resultBean.getCode() == 200 && !Utils.isEmpty(resultBean.getData())) {
                    Storage.saveBoolean(ErasureActivity.this, "app_erasure", true);
                    getCustomeTitleBar().getRightCustomView().setVisibility(View.VISIBLE);

                    // Each result is named by the current millisecond time under baseEraPath, and
                    // setUrl records it on the stroke so beforeStep and nextStep can reload this
                    // step later.
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    String newPath = FileUtil.baseEraPath + timeStamp + ".png";
                    zoomPath = newPath;
                    path.setUrl(zoomPath);
                    // Decoding and writing the Base64 image happens off the main thread; the path
                    // then goes back through message 291 so the canvas is updated on the handler's
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileCopyUtil.base64ToFile(resultBean.getData().getImageBase64(), new File(newPath));
                            Message message = new Message();
                            message.what = 291;
                            message.obj = newPath;
                            if (myHandler != null) myHandler.sendMessage(message);
                        }
                    }).start();

                } else {
                    mattingPageLayout.fail("消除失败");
                }
            }

            @Override
            public void onFailure(String message) {
                // Restores the save button hidden before the request and puts the loading layout
                // into its failed state.
                getCustomeTitleBar().getRightCustomView().setVisibility(View.VISIBLE);
                mattingPageLayout.fail("消除失败了");
            }

            @Override
            public void onLoading(long total, long current) {

            }
        }, imageBase64, bitmapToString, fileMd5, file);
    }


    //鲁班
    private void lubanMethod(File file, boolean refreshData) {
        // Compresses the picture, loads the result, and resets the canvas around it.
        // ignoreBy(1024) leaves files at or below 1024 KB uncompressed, and the filter skips empty
        // paths. When refreshData is true, the last stroke is resubmitted once the canvas is
        // ready.
        Luban.with(this)
                .load(file)
                .ignoreBy(1024)
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // From here on imagePath points at the compressed file, so later cut
                        // bitmaps use the same pixels as the canvas.
                        imagePath = file.getPath();
                        RequestOptions options = new RequestOptions();
                        options.centerInside();
                        // Caching is off so each load reads the file as it is on disk.
                        options.skipMemoryCache(true);
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        // Compression can finish after the activity is gone, and Glide.with on a
                        // destroyed activity throws, so the load is abandoned.
                        if (ErasureActivity.this.isDestroyed()) return;
                        Glide.with(ErasureActivity.this)
                                .asBitmap()
                                .load(imagePath)
                                .apply(options)
                                .into(new ImageViewTarget<Bitmap>(image_show) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        if (resource != null) {
                                            ErasureActivity.this.view_Height = resource.getHeight();
                                            ErasureActivity.this.view_Width = resource.getWidth();
                                            image_show.setImageBitmap(resource);
                                            image_show.setVisibility(View.GONE);
                                            getCustomeTitleBar().getRightCustomView().setVisibility(View.VISIBLE);
                                            // Resized to the bitmap's own width and height, so the
                                            // copy saved below has the loaded picture's size.
                                            Bitmap bitmap = BitmapUtils.resizeBitmap(resource, view_Width, view_Height);
                                            //首次保存
                                            String timeStamp = String.valueOf(System.currentTimeMillis());
                                            zoomPath = FileUtil.baseEraPath + timeStamp + ".png";
                                            FileUtils.saveImage2(bitmap, zoomPath);
                                            //打开页面后的图片，后期恢复就是从这里便利出去
                                            basePath = zoomPath;
                                            // Sizing the canvas to the bitmap's pixel size keeps
                                            // stroke coordinates in bitmap pixels; the cut bitmap
                                            // is built with the canvas width and height.
                                            ViewGroup.LayoutParams layoutParams = paintPathViews.getLayoutParams();
                                            layoutParams.height = bitmap.getHeight();
                                            layoutParams.width = bitmap.getWidth();
                                            paintPathViews.setLayoutParams(layoutParams);
                                            paintPathViews.setImageBitmap(bitmap);
                                            paintPathViews.setWidth(bitmap.getWidth(), bitmap.getHeight());
                                            paintPathViews.initView();
                                            // Set after PAY_SUCCESS, or after login for a VIP
                                            // user, so the stroke made before the purchase or
                                            // login is sent again.
                                            if (refreshData) resetView();
                                        }
                                    }
                                });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without a picture (and basePath) there is nothing to erase on.
                        ToastUtils.showToast("图片加载失败！");
                        finish();
                    }
                }).launch();
    }


    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // getExtras() is dereferenced directly, so the screen must be started with extras holding
        // "file_path".
        imagePath = getIntent().getExtras().getString("file_path");
    }

    /**
     * Switches the two arrow icons between selected and unselected according to whether the canvas
     * has earlier or later steps; called after every bitmap swap.
     */
    private void initList() {
        image_go_left.setImageDrawable(getDrawable(paintPathViews.isBeforeEmpty() ? R.mipmap.icon_arrow_left_unselect : R.mipmap.icon_arrow_left_select));
        image_redo.setImageDrawable(getDrawable(paintPathViews.isNextEmpty() ? R.mipmap.icon_arrow_right_unselect : R.mipmap.icon_arrow_right_select));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)// 在ui线程执行
    public void onEvent(FufeiCommonEventMessage message) {
        // After PAY_SUCCESS the picture is reloaded with refreshData set, which resubmits the last
        // stroke.
        if (message.code == FufeiCommonEventbusCode.PAY_SUCCESS) {
            lubanMethod(new File(imagePath), true);
        }
    }


    /**
     * Sticky subscription, so a LOGIN_SUCCESS posted earlier is also delivered when this activity
     * registers; only a VIP user triggers a reload and resubmission.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> messageEvent) {
        switch (messageEvent.getCode()) {
            case LOGIN_SUCCESS:
                if (Utils.isVip())
                    lubanMethod(new File(imagePath), true);

                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)// 在ui线程执行
    public void onEvent(BaseBusBean bean) {
        // Only Type 122 is handled, and the bean is cast to TouchBit. An empty touch bitmap hides
        // the 140 dp preview and resets it to the left. Otherwise the preview is shown with that
        // bitmap, and x, unless it is -1, is passed as the layout gravity.
        if (bean.Type == 122) {
            TouchBit event = (TouchBit) bean;
            if (Utils.isEmpty(event.getEvent().touchBitamp)) {
                myImageVIew2.setVisibility(View.GONE);
                myImageVIew2.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dip2px(ErasureActivity.this, 140), ScreenUtils.dip2px(ErasureActivity.this, 140), Gravity.LEFT));

            } else {
                myImageVIew2.setVisibility(View.VISIBLE);
                if (event.getEvent().x != -1) {
                    myImageVIew2.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dip2px(ErasureActivity.this, 140), ScreenUtils.dip2px(ErasureActivity.this, 140), event.getEvent().x));
                }
                myImageVIew2.setImageBitmap(event.getEvent().touchBitamp);
            }
        }

    }

    /**
     * Positions 1 to 4 stand for clear, move, compare and refresh; the chosen one gets
     * colorPrimary and its selected icon, and the rest get black3 and the unselected icon.
     */
    private void refreshView(int poistion) {
        image_clear.setTextColor(poistion == 1 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.black3));
        image_move.setTextColor(poistion == 2 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.black3));
        image_compare.setTextColor(poistion == 3 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.black3));
        image_refresh.setTextColor(poistion == 4 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.black3));

        image_clear.setCompoundDrawablesWithIntrinsicBounds(0, poistion == 1 ? R.mipmap.icon_erasure_pen_select : R.mipmap.icon_erasure_pen_unselect, 0, 0);
        image_move.setCompoundDrawablesWithIntrinsicBounds(0, poistion == 2 ? R.mipmap.icon_earsure_scale_select : R.mipmap.icon_erasure_scale_unselect, 0, 0);
        image_compare.setCompoundDrawablesWithIntrinsicBounds(0, poistion == 3 ? R.mipmap.icon_erasure_compare_select : R.mipmap.icon_earsure_compare_unselect, 0, 0);
        image_refresh.setCompoundDrawablesWithIntrinsicBounds(0, poistion == 4 ? R.mipmap.icon_earsure_refresh_select : R.mipmap.icon_earsure_refresh_unselect, 0, 0);

    }

    @OnClick({R.id.image_clear, R.id.image_move, R.id.image_refresh, R.id.image_go_next, R.id.image_go_first, R.id.layout_save, R.id.image_compare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_move:
                refreshView(2);
                // Recorded so that a later brush-size change in onStopTrackingTouch keeps the move
                // tool active.
                isMove = true;
                paintPathViews.setOutDraw(true,(int) leftValue,true,true,false,false);
                break;
            case R.id.image_clear:
                refreshView(1);
                isMove = false;
                paintPathViews.setOutDraw(true, (int) leftValue, true, false, true, false);
                break;
            case R.id.image_refresh:
                new ShowDialog(ErasureActivity.this, "提示", "确认要重置当前手动优化吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        // After confirmation the canvas is reset and basePath is loaded back in;
                        // zoomPath goes back to the first saved copy as well.
                        paintPathViews.initView();
                        if (!Utils.isEmpty(basePath)) {
                            zoomPath = basePath;
                            Glide.with(ErasureActivity.this).asBitmap().load(basePath).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (resource != null) {
                                        paintPathViews.setImageBitmap(resource);
                                        paintPathViews.initBitmap();
                                        initList();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            // The compare behaviour lives in the touch listener set in initView.
            case R.id.image_compare:
                break;
            case R.id.layout_save:
                break;
            case R.id.image_go_next:
                // Loads the step returned by beforeStep; when it returns nothing, the canvas is
                // left as it is.
                PaintPathViews.PPath path = paintPathViews.beforeStep();
                if (!Utils.isEmpty(path)) {
                    zoomPath = path.getUrl();
                    Glide.with(ErasureActivity.this).asBitmap().load(path.getUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                paintPathViews.setImageBitmap(resource);
                                paintPathViews.initBitmap();
                                initList();
                            }
                        }
                    });
                }
                break;
            case R.id.image_go_first:
                // Loads the step returned by nextStep, or basePath when there is none, so this
                // always reloads a picture.
                PaintPathViews.PPath nextPath = paintPathViews.nextStep();
                String orgin = basePath;
                if (!Utils.isEmpty(nextPath)) {
                    orgin = nextPath.getUrl();
                }
                Glide.with(ErasureActivity.this).asBitmap().load(orgin).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            paintPathViews.setImageBitmap(resource);
                            paintPathViews.initBitmap();
                            initList();
                        }
                    }
                });

                break;
        }
    }


    /**
     * Callback from mattingPageLayout, registered in initView; it resubmits the last stroke
     * through resetView.
     */
    @Override
    public void onReLoad() {
        resetView();
    }

    public void resetView() {
        // The last stroke in the list gets setDraw(false) before the cut bitmap is built from
        // imagePath and all paths.
        if (!Utils.isEmpty(paintPathViews.getPathList()))
            paintPathViews.getPathList().get(paintPathViews.getPathList().size() - 1).setDraw(false);
        Bitmap cutBitmap = BitmapUtils.createCutBtimap(BitmapUtils.getBitmap(imagePath), paintPathViews.getPathList(), paintPathViews.getWidth(), paintPathViews.getHeight());

        String timeStamp = String.valueOf(System.currentTimeMillis());
        FileUtils.saveImage2(cutBitmap, FileUtil.baseEraPath + timeStamp + ".png");
        // Uses the last stroke's origin URL as the source when it has one, otherwise basePath.
        if (mPath != null && !Utils.isEmpty(mPath.getOrgin_Url())) {
            getNetPhoto(new File(mPath.getOrgin_Url()), cutBitmap, mPath);
        } else {
            getNetPhoto(new File(basePath), cutBitmap, mPath);
        }

    }


    @Override
    public void onClose() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so events stop reaching this activity once it is
        // destroyed.
        EventBusUtil.unregister(this);
    }

    /**
     * MyHandler is given the activity. Message 291 carries the path of a written erasure result
     * and 292 carries the path of a saved picture; anything else goes to the superclass.
     */
    MyHandler myHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    // Ends the loading state, then draws the result file on the canvas and
                    // refreshes the arrow icons.
                    mattingPageLayout.success();

                    String orgin = (String) msg.obj;
                    Glide.with(ErasureActivity.this).asBitmap().load(orgin).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                paintPathViews.setImageBitmap(resource);
                                paintPathViews.initBitmap();
                                initList();
                            }
                        }

                    });
                    break;
                case 292:
                    // Dismisses the "保存中..." dialog shown before the save thread started.
                    disDialog();
                    String path = (String) msg.obj;
                    // Passes the saved file to BoradCastUtils.sendBroadcast, then offers sharing
                    // it or opening FileLibraryActivity.
                    BoradCastUtils.sendBroadcast(ErasureActivity.this, new File(path));

                    SaveDialog dialog = new SaveDialog(ErasureActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                    dialog.setOnItemClick(new SaveDialog.OnItemClick() {
                        @Override
                        public void onShare() {
                            FileUtil.sharePic(ErasureActivity.this, path);
                        }

                        @Override
                        public void onFile() {
                            // Marks HomeActivity with AppManager.notFinishActivity before opening
                            // FileLibraryActivity.
                            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            ActivityUtil.intentActivity(ErasureActivity.this, FileLibraryActivity.class);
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


}
