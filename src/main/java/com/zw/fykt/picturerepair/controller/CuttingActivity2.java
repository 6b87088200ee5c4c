/*
 * Runs the cut-out editor: a chosen photo is compressed with Luban, sent as base64 to a remote
 * cut-out service, and the returned PNG is placed as a sticker over a background that can be a
 * downloaded template, a solid color, a gallery image or a default pattern. Templates are
 * downloaded, unzipped and parsed into BackgroundModel layers; index 0 becomes the background and
 * later layers become stickers positioned by the ratio between the decoded background and the
 * template's declared size. Each chosen template inflates a new layer into layout_opertion, and
 * the getters read the last child as the current layer and child 0 as the first one. A brush view
 * refines the mask by hand, and the finished layer is rendered to a bitmap for saving, sharing or
 * cropping. The main path runs initView, createModel, initPic, lubanMethod, getNetPhoto2,
 * cutThingsSuccess and then photoSuccess.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ZipUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.BackgroundModel;
import com.jess.baselibrary.bean.BaseBusBean;
import com.jess.baselibrary.bean.BitmapModel;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.bean.CreateNewTitleBean;
import com.jess.baselibrary.bean.CutBGItemBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.BitmapUtil;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.FileKit;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.JsonParseUtil;
import com.jess.baselibrary.utils.LSOUISource;
import com.jess.baselibrary.utils.MD5;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ScreenUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.jess.statisticslib.click.MoveActionClick;
import com.zw.fykt.bbphotoalbum.listener.OnLoadAssetListener;
import com.zw.fykt.bbphotoalbum.utils.StringUtils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.CreateNewItemAdapter;
import com.zw.fykt.picturerepair.adapter.CutBgAdapter;
import com.zw.fykt.picturerepair.adapter.CutColorAdapter;
import com.zw.fykt.picturerepair.dialog.AddPicDialog;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.model.bean.BaiDuPhotoResult;
import com.zw.fykt.picturerepair.model.bean.CutThingsBean;
import com.zw.fykt.picturerepair.model.bean.TemplateLayoutBean;
import com.zw.fykt.picturerepair.model.bean.TouchBit;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.view.CenterLayoutManager;
import com.zw.fykt.picturerepair.view.DrawableSticker;
import com.zw.fykt.picturerepair.view.LoadMoreForRecyclerView;
import com.zw.fykt.picturerepair.view.MattingPageLayout;
import com.zw.fykt.picturerepair.view.MyImageVIew2;
import com.zw.fykt.picturerepair.view.OnRangeChangedListener;
import com.zw.fykt.picturerepair.view.PaintPathViews;
import com.zw.fykt.picturerepair.view.RangeSeekBar;
import com.zw.fykt.picturerepair.view.ShadowLayout;
import com.zw.fykt.picturerepair.view.Sticker;
import com.zw.fykt.picturerepair.view.StickerLayout;
import com.zw.fykt.restoration.bean.DownloadNewAssetsModel;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the listener for every StickerLayout it creates, including ones inflated later by
 * addOpertionView. It also handles the retry and close callbacks of the matting progress page,
 * which are onReLoad and onClose.
 */
public class CuttingActivity2 extends BaseActivity implements StickerLayout.OnStickerOperationListener,
        MattingPageLayout.onClickItemInterface {
    private static final String TAG = "CuttingActivity2.class";

    @BindView(R.id.layout_main_cutting)
    FrameLayout layout_main;
    @BindView(R.id.layout_option)
    LinearLayout linearLayout;
    @BindView(R.id.go_next1)
    ImageView go_next;
    @BindView(R.id.txt_go_next)
    TextView txt_go_next;
    @BindView(R.id.txt_go_before)
    TextView txt_go_before;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_hor)
    RecyclerView recyclerView_hor;
    @BindView(R.id.layout_save)
    ViewGroup layout_save;
    @BindView(R.id.ll_adjust_size)
    ViewGroup ll_adjust_size;
    @BindView(R.id.ll_adjustdimension)
    ViewGroup ll_adjustdimension;
    @BindView(R.id.ll_manual_optimize)
    ViewGroup ll_manual_optimize;
    @BindView(R.id.ll_switch_bg)
    ViewGroup ll_switch_bg;
    @BindView(R.id.layout_opetion)
    ViewGroup layout_opetion;
    @BindView(R.id.txt_cancle)
    TextView txt_save_now;
    @BindView(R.id.shadowlayout)
    ShadowLayout shadowLayout;
    @BindView(R.id.iv_bg_img)
    ImageView imageView;
    @BindView(R.id.sticker_panel)
    StickerLayout stickerLayout;
    @BindView(R.id.seekBar)
    RangeSeekBar seekBar;
    @BindView(R.id.main_imageview2)
    ImageView main_imageview2;
    @BindView(R.id.txt_seek_value)
    TextView txt_seek_value;
    @BindView(R.id.paint_path_view)
    PaintPathViews paintPathView;
    @BindView(R.id.iv_img_show)
    ImageView iv_img_show;
    @BindView(R.id.layout_container)
    FrameLayout layout_container;
    @BindView(R.id.choose_move)
    ViewGroup choose_move;
    @BindView(R.id.iv_bg_img2)
    ImageView iv_bg_img2;
    @BindView(R.id.txt_size)
    TextView txt_size;
    @BindView(R.id.txt_size_show)
    TextView txt_size_Show;
    @BindView(R.id.preview_image)
    ImageView preview_image;
    @BindView(R.id.layout_anim)
    ViewGroup layout_anim;
    @BindView(R.id.la_aw)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.create_bg)
    ViewGroup create_bg;
    @BindView(R.id.image_in)
    ImageView image_In;
    @BindView(R.id.txt_in)
    TextView txt_in;
    @BindView(R.id.image_out)
    ImageView image_Out;
    @BindView(R.id.txt_out)
    TextView txt_out;
    @BindView(R.id.image)
    ImageView image_go_before;
    @BindView(R.id.shadowlayout1)
    ViewGroup shadowlayout1;
    /**
     * Magnifier view. onEvent fills it with the bitmap carried by touch events, places it with the
     * event's gravity value and hides it when the bitmap is empty.
     */
    @BindView(R.id.iv_preview)
    MyImageVIew2 myImageVIew2;
    /**
     * Shows the loading, success and failure states of the cut-out request. Its item callbacks
     * arrive at onReLoad and onClose.
     */
    @BindView(R.id.layout_matting_page)
    MattingPageLayout mattingPageLayout;

    /**
     * Foreground stickers that removeForeground took out of the current layout. If the user
     * cancels the background change, bgShow adds them back, and in the single-layer case it clears
     * the list afterwards.
     */
    private List<Sticker> stickers = new ArrayList<>();
    private float defaultScale = 2.0f;
    /**
     * Id of the last template tapped in the list. image_delete copies it into choose_Id, so the
     * next page load from getBgDetail is passed through Utils.getNewBgDetail with that id.
     */
    private int last_Id;
    /**
     * Holds one inflated layer per chosen template. Child 0 is the first layer, which holds the
     * original cut-out, and the last child is the layer being edited; addOpertionView keeps at
     * most two children.
     */
    @BindView(R.id.layout_opertion)
    FrameLayout layout_opertion;
    /**
     * Sticker last touched, double-tapped into or added by photoSuccess. Manual optimizing and the
     * brush confirm or discard buttons act on it and return early while it is null.
     */
    private Sticker sticker;
    private int choose_Id;
    private String path;
    /**
     * Set by every background pick and cleared by the confirm and cancel buttons. It gates bgShow
     * so layers are only swapped when something actually changed.
     */
    private boolean isChange;
    /**
     * Brush width from the seek bar. It starts at 25 to match seekBar.setProgress(25f) in initView
     * and is truncated to an int whenever it is handed to paintPathView.
     */
    private float leftValues = 25f;
    private CreateNewItemAdapter createItemAdapter;
    private CutBgAdapter cutBgAdapter;//抠图颜色
    private List<CutBGItemBean> list = new ArrayList<>();
    private CutColorAdapter titleAdapter;
    private CreateNewTitleBean.DataBean curretBean;
    /**
     * Page size sent with every getBgDetail request. Load-more asks for the page after
     * curretBean's current page with this same size.
     */
    private int limit = 20;
    private Matrix matrix = new Matrix();
    /**
     * True for the photo the screen opened with or one replaced through request 100, and false
     * after adding a photo with request 120. initPic shows the full-screen preview only when this
     * or isClickAdd is set, and photoSuccess uses it to choose how the new cut-out is placed.
     */
    private boolean isFirst = true;
    private String back_Path;
    /**
     * Whether a background is committed. When false, the save paths hide the background image view
     * before rendering the layer so that it is left out of the bitmap.
     */
    private boolean isBg_Final;//是否有背景
    /**
     * False until the first cut-out succeeds and initModel(1) runs. While false, the bottom button
     * opens the picker; once true, the same button saves to the album.
     */
    private boolean isChoose;
    private String imagePath;
    private String free_file_name;
    private String client_Id;
    /**
     * Makes photoSuccess post its success event only once for the life of this screen, because
     * nothing here resets it.
     */
    private boolean isPost;//是否已打点
    /**
     * Set when the user adds another photo through request 120. In that case photoSuccess adds the
     * cut-out without resetting the background, and onClose returns to the editor instead of
     * finishing the activity.
     */
    private boolean isClickAdd;//是否点击添加图片
    private boolean isFree;
    private String jwt;
    private List<LocalMedia> selectList;
    /**
     * Pending background state from the most recent pick. Color and image picks set it to true and
     * the default pattern sets it to false; the confirm button copies it into isBg_Final.
     */
    private boolean isBg;
    /**
     * Scratch value shared by replacePerson, resetStick and addModelStick. Each of them overwrites
     * it before use, so it carries nothing from one call to the next.
     */
    private float scaleFactor;
    private float my;
    private float mx;
    /**
     * Brush mode passed to paintPathView.setOutDraw. It is set to true by the out button and false
     * by the in button.
     */
    private boolean isOut;
    /**
     * Read from the cut_only extra. The first noBg call takes the preview-only branch and then
     * clears this flag, so later calls take the normal default-background branch.
     */
    private boolean onlyCut;//是否只需要裁切
    private TemplateLayoutBean.Layer layer;
    private CreateNewDetailBean.DataBeanX.DataBean backGround;
    private String cropPath;
    private String cachePath;
    private DownloadNewAssetsModel picAssetsModel;
    private LSOUISource lsouiSource;
    private String normalPath;
    private int width;
    private int height;
    /**
     * Set in initBg as the decoded background width divided by the template's declared width. For
     * example, 720 / 1080 gives 0.667, so every layer coordinate is scaled by two-thirds.
     */
    float screenwidthScale;//屏幕和实际图片宽度缩放比例
    float sreenheightScale;//屏幕和实际图片高度缩放比例
    /**
     * Collects the layer stickers while a second template is applied. initPerson flushes it into
     * the layout once the last layer has been handled, and setBgLocation clears it before each
     * template.
     */
    private List<Sticker> put_List = new ArrayList<>();//最终能放入贴纸的集合
    private List<Sticker> save_List = new ArrayList<>();
    /**
     * Start color of the last solid color item picked. Items with code 134 or 135 leave it
     * unchanged.
     */
    private String start_color;// 选中的颜色值
    /**
     * Written by each posted layer runnable just before initPerson runs. It is true only for the
     * final list index.
     */
    private boolean isLast;
    /**
     * Value of the file_type extra. A value of 1 selects a different set of event ids everywhere
     * an event is posted.
     */
    private int isThings;
    private List<CreateNewDetailBean.DataBeanX.DataBean> resultList = new ArrayList<>();
    private boolean pic_select;
    /**
     * isMove is set when the bottom button opens the picker, and isCut is set when a cut-out
     * result arrives. Either one, or a moved sticker, makes the back action ask for confirmation.
     */
    private boolean isMove, isCut;
    /**
     * Size of the current background bitmap. The default pattern is resized to it, the save path
     * scales the rendered bitmap to it, and it is shown in the size label.
     */
    private int imageWidth, imageHeight;//背景图片宽高
    /**
     * Sticker chosen by a double tap. photoSuccess sends the next cut-out to addModelStick, which
     * swaps only this sticker's image and then clears the field.
     */
    private Sticker replace_Sticker;//替换的人物
    /**
     * Set when the bottom button picks a photo before any cut-out exists. photoSuccess uses it to
     * choose which event id to post.
     */
    private boolean isCreateSelect;//点击创建

    /**
     * The title bar id has to be assigned before setContentView. The EventBus registration here is
     * matched by the unregister call in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_cutting);
        ButterKnife.bind(this);
        EventBusUtil.register(this);

    }

    /**
     * Reads backGround, imagePath and the other extras, so it depends on initDataFromIntent having
     * filled them first.
     */
    @Override
    public void initView() {
        // Downloaded template archives are unzipped under this directory by createModel.
        cachePath = FileKit.getAssetsCachePath(CuttingActivity2.this, "/uncompress");
        picAssetsModel = new DownloadNewAssetsModel(this, cachePath);
        lsouiSource = LSOUISource.getInstance(this);
        // Alpha 220 out of 255 leaves the size label about 86% opaque.
        txt_size_Show.getBackground().setAlpha(220);
        free_file_name = Storage.getString(ContextUtils.getContext(), "free_file_name");
        titleAdapter = new CutColorAdapter(this);
        cutBgAdapter = new CutBgAdapter(this);
        createItemAdapter = new CreateNewItemAdapter(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(createItemAdapter);
        jwt = Storage.getString(ContextUtils.getContext(), "jwt");
        client_Id = FufeiCommonDataUtil.getUserId(ContextUtils.getContext());
        // The magnifier starts as a 140 dp square pinned to the left. onEvent replaces these
        // params as touches move.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dip2px(this, 140),
                ScreenUtils.dip2px(this, 140), Gravity.LEFT);
        myImageVIew2.setLayoutParams(layoutParams);
        //设置布局管理器
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        //设置适配器
        recyclerView_hor.setLayoutManager(centerLayoutManager);
        recyclerView_hor.setAdapter(titleAdapter);
        // A background counts as committed only when a template arrived in the intent.
        if (Utils.isEmpty(backGround)) {
            isBg_Final = false;
        } else {
            isBg_Final = true;
        }
        initClickEvent();
        // Passing true as isFirst switches the screen into preview mode. Without a template this
        // goes straight to initPic and starts the cut-out.
        createModel(backGround, true, getImageView());
        // The solid-color items are built once from Utils and held in list, which feeds
        // cutBgAdapter.
        list = Utils.getCutItemList(Utils.parseCutJson(Utils.getCutColor()), 0, this);
        cutBgAdapter.setList(list);
        seekBar.setProgress(25f);

        // The title back button and the hardware back key share this rule: ask before leaving only
        // when something was edited.
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMove() || isMove || isCut) {
                    new ShowDialog(CuttingActivity2.this, "提示", "确认放弃当前编辑吗?",
                            "确认", "取消")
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
        });


        // Runs before every draw, so the hint bubble follows main_imageview2 as it moves. For
        // example, a view at x = 40 with a width of 90 gives a left margin of 40 + 60 = 100.
        // Returning true lets the frame draw.
        main_imageview2.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                int[] location = new int[2];
                main_imageview2.getLocationInWindow(location);
                int mainViewX = location[0];
                int mainViewY = location[1];
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) create_bg.getLayoutParams();
                layoutParams1.leftMargin = mainViewX + main_imageview2.getWidth() * 2 / 3;
                create_bg.setLayoutParams(layoutParams1);
                return true;
            }
        });
    }

    /**
     * Wires every adapter, seek bar and title button listener. It must run after the three
     * adapters exist, which initView guarantees.
     */
    private void initClickEvent() {
        mattingPageLayout.setOnClickItemInterface(this);
        //保存图片
        getCustomeTitleBar().getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save-and-share from the title bar. A login is required first; then VIP users, or
                // any user while the settings state is off, get the render, and everyone else is
                // sent to payment.
                if (Utils.isLogin()) {
                    ImageView imageView = getImageView();
                    StickerLayout stickerLayout = getStickerLayout();
                    if (!isBg_Final && imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    // The background view is hidden only while the layer is rendered and is shown
                    // again right after, so the shared picture leaves out a background that was
                    // never committed.
                    if (Utils.isVip() || !AppApplication.settingsBean.state) {
                        String path = FileUtils.savePhoto(CuttingActivity2.this,
                                FufeiCommonDataUtil.getUserId(ContextUtils.getContext()),
                                getStickerLayout().createBitmap());
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                        }
                        FileUtil.sharePic(CuttingActivity2.this, path);
                    } else {
                        ActivityUtil.toPay(CuttingActivity2.this);
                    }
                } else {
                    ActivityUtil.toLogin(CuttingActivity2.this);
                }

            }
        });
        //背景集合
        cutBgAdapter.setItemClickInterface(new CutBgAdapter.itemClickInterface() {
            @Override
            public void select(CutBGItemBean itemBean) {
                // Clears any template selection and adds a fresh image view as the new background
                // slot before the item code decides what fills it.
                createItemAdapter.deSelectedAll();
                addImageView();
                // Items with codes 134 and 135 carry no color of their own, so they leave
                // start_color unchanged.
                if (!Utils.isEmpty(itemBean) && itemBean.getCode() != 134 && itemBean.getCode() != 135) {
                    start_color = itemBean.getStart_color();
                }

                // Code 135 fills the slot with the default pattern, scaled to the current
                // background size in imageWidth × imageHeight.
                if (!Utils.isEmpty(itemBean) && itemBean.getCode() == 135) {
                    isBg = false;
                    if (!Utils.isEmpty(selectList)) {
                        selectList.clear();
                    }
                    // If imageWidth and imageHeight are still 0 because no background has loaded
                    // yet, this resize gets a zero size from BitmapUtil.
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_file_activity_bg);
                    icon = BitmapUtil.resizeByWH(icon, imageWidth, imageHeight);
                    if (getImageView() != null) {
                        getImageView().setImageBitmap(icon);
                    }
                } else if (!Utils.isEmpty(itemBean) && itemBean.getCode() == 134) {
                    //选择图片
                    SelectPicUtil.getInstance().selectPic(CuttingActivity2.this, 127);
                } else {
                    isBg = true;
                    // A solid color bitmap is sized to the layer's frame width and the sticker
                    // layout's height, so it covers the visible canvas rather than the original
                    // photo's size.
                    getImageView().setImageBitmap(BitmapUtils.createBitmap(getFrameLayout().getWidth(),
                            getStickerLayout().getHeight(), itemBean.getStart_color()));
                }

                // Template foreground layers are taken out here so they do not sit over the new
                // color or image; bgShow can put them back on cancel.
                if (getStickerLayout() != null && !Utils.isEmpty(getStickerLayout())) {
                    removeForeground();
                }
                isChange = true;
            }
        });
        //添加背景
        getStickerLayout().setOnStickerOperationListener(this);
        // The brush width is applied only in onStopTrackingTouch, so dragging the bar does not
        // redraw on every change.
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                leftValues = leftValue;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The label shows the rounded value, but the view receives a truncated one. For
                // example, 25.6 displays as 26 while setOutDraw gets 25.
                int value = Math.round(leftValues);
                txt_seek_value.setText(String.valueOf(value));
                paintPathView.setOutDraw(isOut, (int) leftValues, false, true, true, true);
            }
        });
        titleAdapter.setOnItemClick(new CutColorAdapter.OnItemClick() {
            @Override
            public void onClick(CreateNewTitleBean.DataBean dataBean, int position) {
                // Type -123 shows the list from Utils.getNewCustom, type -124 switches the bottom
                // list to the color adapter, and any other type loads page 1 of that category from
                // the server.
                if (dataBean.getType() == -123) {
                    recyclerView.setAdapter(createItemAdapter);
                    createItemAdapter.setList(Utils.getNewCustom(), true);
                } else if (dataBean.getType() == -124) {
                    recyclerView.setAdapter(cutBgAdapter);
                } else {
                    getBgDetail(dataBean, 1);
                    recyclerView.setAdapter(createItemAdapter);
                }
                recyclerView_hor.smoothScrollToPosition(position);
            }
        });
        createItemAdapter.setOnItemClick(new CreateNewItemAdapter.onItemClick() {
            @Override
            public void onClick(CreateNewDetailBean.DataBeanX.DataBean itemBean) {
                cutBgAdapter.deSelectedAll();
                // Id -999 is the entry getBgDetail inserts at the head of page 1, and tapping it
                // applies noBg. Id -99 opens the gallery with request 127.
                if (itemBean.getId() == -999) {
                    if (!Utils.isEmpty(selectList)) {
                        selectList.clear();
                    }
                    noBg();

                } else if (itemBean.getId() == -99) {
                    SelectPicUtil.getInstance().selectPic(CuttingActivity2.this, 127);
                } else {
                    // Storing the id lets a later cancel pass it on through choose_Id.
                    last_Id = itemBean.getId();
                    isBg = true;
                    itemBean.setModel(true);
                    // A real template gets its own inflated layer first. createModel is then
                    // called with isFirst false, so initPerson maps the template's person slots
                    // onto the cut-out held in the first layer.
                    addOpertionView();
                    createModel(itemBean, false, getImageView());
                }
                isChange = true;
            }
        });
        new LoadMoreForRecyclerView(recyclerView, new LoadMoreForRecyclerView.LoadMoreListener() {
            @Override
            public void loadListener() {
                // Depends on curretBean having been set by an earlier getBgDetail call, which the
                // category list does before this list can scroll.
                getBgDetail(curretBean, curretBean.getCurrentPage() + 1);
            }
        });
    }

    /**
     * Types 0 and 1 select two fixed titles, and any other value falls through to the
     * manual-optimize title.
     */
    private void initTitle(int type) {
        if (type == 0) {
            getCustomeTitleBar().getCenterTextView().setText("一键抠图");
        } else if (type == 1) {
            getCustomeTitleBar().getCenterTextView().setText("更换背景");
        } else {
            getCustomeTitleBar().getCenterTextView().setText("手动优化");

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseBusBean eventMessage) {
        // Only events of type 122 are handled, and they are cast to TouchBit. A bitmap shows the
        // magnifier, with x used as its gravity unless it is -1; an empty bitmap hides it and
        // moves it back to the left. The undo and redo buttons are refreshed in both cases.
        if (eventMessage.Type == 122) {
            TouchBit touchBit = (TouchBit) eventMessage;
            if (!Utils.isEmpty(touchBit.getEvent().touchBitamp)) {
                myImageVIew2.setVisibility(View.VISIBLE);
                if (touchBit.getEvent().x != -1) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dip2px(this, 140),
                            ScreenUtils.dip2px(this, 140), touchBit.getEvent().x);
                    myImageVIew2.setLayoutParams(layoutParams);
                }
                myImageVIew2.setImageBitmap(touchBit.getEvent().touchBitamp);
            } else {
                myImageVIew2.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dip2px(this, 140),
                        ScreenUtils.dip2px(this, 140), Gravity.LEFT);
                myImageVIew2.setLayoutParams(layoutParams);
            }
            initList();
        }
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // getExtras() must not be null: this screen expects to be started with a bundle holding
        // these keys.
        imagePath = getIntent().getExtras().getString("file_path");
        isThings = getIntent().getExtras().getInt("file_type");
        backGround = getIntent().getExtras().getParcelable("file_create_bg");
        onlyCut = getIntent().getExtras().getBoolean("cut_only");
        pic_select = getIntent().getExtras().getBoolean("is_pic_select");
    }

    /**
     * Applies a template to the given image view, downloading it first if needed. Without a
     * template it starts the cut-out of imagePath through initPic. With isFirst set, the screen
     * first enters preview mode.
     */
    private void createModel(CreateNewDetailBean.DataBeanX.DataBean backGround, boolean isFirst, ImageView imageView) {
        if (isFirst) {
            initModel(0);
        }
        if (!Utils.isEmpty(backGround)) {
            MoveActionClick.getInstance().advertClick(CuttingActivity2.this, "create_background", "0", "" + backGround.getId());
            // A template that is already downloaded is parsed at once. Otherwise the archive is
            // fetched and unzipped before parsing, all behind a loading dialog.
            if (backGround.isHasDownloaded()) {
                lsouiSource.detailBean = backGround;
                initJson(isFirst, imageView);
            } else {
                picAssetsModel.loadAssets(backGround, new OnLoadAssetListener<CreateNewDetailBean.DataBeanX.DataBean>() {
                    @Override
                    public void onPrepare() {
                        showLoading("模板下载中", true);
                    }

                    @Override
                    public void onLoadFail(Throwable throwable) {
                        backGround.setHasDownloaded(false);
                        hideLoading();
                    }

                    @Override
                    public void onLoadComplete(CreateNewDetailBean.DataBeanX.DataBean result) {
                        // The result is used only while the loading dialog is still up, or when
                        // there is none. If the dialog was dismissed, the downloaded file is
                        // deleted instead of being applied.
                        if (null == loadingUtil || loadingUtil.isShowing()) {
                            try {
                                String unZipName = StringUtils.getInstance(CuttingActivity2.this).getUnzipName(result.getTemplateFileName());
                                // Unzips into cachePath/<unzip name> and points the result's
                                // filePath at that folder, which initJson then reads.
                                ZipUtils.unzipFile(result.getFilePath(), cachePath + "/" + unZipName);
                                result.setFilePath(cachePath + "/" + unZipName);
                            } catch (IOException e) {
                                e.printStackTrace();
                                hideLoading();
                                return;
                            }

                            backGround.setHasDownloaded(true);
                            lsouiSource.detailBean = backGround;
                            initJson(isFirst, imageView);
                            hideLoading();
                        } else {
                            FileKit.deleteFile(result.getFilePath());
                        }
                    }
                }, false);
            }
        } else {
            // With no template, the cut-out starts right away on the photo passed in.
            initPic(0);
        }
    }

    /**
     * Moves every foreground sticker of the current layout into the stickers list for a later
     * restore. The removal goes through the iterator, which keeps the loop valid while the list
     * shrinks, and the layout is redrawn afterwards.
     */
    private void removeForeground() {
        List<Sticker> stickers = getStickerLayout().getStickers();
        if (!Utils.isEmpty(stickers)) {
            Iterator<Sticker> iterator = stickers.iterator();
            while (iterator.hasNext()) {
                Sticker sticker = iterator.next();
                if (sticker.isForeBackground()) {
                    this.stickers.add(sticker);
                    iterator.remove();
                }
            }
            getStickerLayout().initValidate();
        }
    }

    /**
     * Does nothing when no photo path is set. The type argument is not read.
     */
    private void initPic(int type) {
        if (imagePath == null) {
            return;
        }
        // The full-screen preview of the photo is shown only for the opening photo or an added
        // one, not for a replacement.
        if (isFirst || isClickAdd) {
            cutInitView(0);
        }
        // Compression runs first; its callback performs the upload, so imagePath ends up pointing
        // at the compressed copy.
        lubanMethod(new File(imagePath));
    }

    @Override
    public void onKeyDown() {
        // Same rule as the title back button: confirm before leaving only when a sticker was
        // moved, the picker was opened from the bottom button, or a cut-out exists.
        if (isMove || isMove() || isCut) {
            new ShowDialog(this, "提示", "确认放弃当前编辑吗?",
                    "确认", "取消")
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, and the state is left as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 100 starts over with a new photo path, restoring isFirst so the result
                // replaces the screen's content.
                case 100:
                    if (data != null && data.getExtras() != null) {
                        isFirst = true;
                        imagePath = data.getStringExtra("file_path");
                        initPic(0);
                    }
                    break;
                // Request 120 adds a photo: isClickAdd makes photoSuccess add a second cut-out,
                // and clearing isFirst stops noBg from resetting the background.
                case 120:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    path = PictureUtils.parsePath(selectList);
                    imagePath = path;
                    isClickAdd = true;
                    isFirst = false;
                    iv_img_show.setVisibility(View.VISIBLE);
                    initPic(0);
                    break;
                // Request 180 posts its event and then deliberately falls through into the 150
                // handling below.
                case 180:
                    PostEeventUtils.post(this, "", "10024");
                    // 继续按替换图片处理
                case 150:
                    // Request 150 replaces a picture; photoSuccess routes the new cut-out to
                    // addModelStick, which swaps the double-tapped sticker when one is set.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    path = PictureUtils.parsePath(selectList);
                    imagePath = path;
                    initPic(150);
                    break;
                // Request 127 sets a gallery image as the background. The frame first collapses to
                // wrap_content; once Glide decodes the image, the frame and sticker layout are
                // resized to the bitmap's own pixel size and the label shows it, for example
                // "1080x1440px".
                case 127:
                    isBg = true;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    addImageView();
                    initParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getFrameLayout(), getStickerLayout());
                    Glide.with(this).asBitmap().load(PictureUtils.parsePath(selectList)).apply(new RequestOptions().centerInside()).into(new ImageViewTarget<Bitmap>(getImageView()) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                imageWidth = resource.getWidth();
                                imageHeight = resource.getHeight();
                                initParams(resource.getWidth(), resource.getHeight(), getFrameLayout(), getStickerLayout());
                                getTextView().setVisibility(View.VISIBLE);
                                getTextView().setText(imageWidth + "x" + imageHeight + "px");
                                getImageView().setImageBitmap(resource);
                            }
                        }
                    });
                    if (getStickerLayout() != null && !Utils.isEmpty(getStickerLayout().getStickers())) {
                        removeForeground();
                    }
                    break;

            }
        }
    }

    private void initJson(boolean isFirst, ImageView imageView) {
        back_Path = "";
        if (lsouiSource.detailBean != null) {
            // The template folder is searched with FileKit.filterFileType for the description
            // file, which is parsed into one BackgroundModel per layer.
            String filePath = FileKit.filterFileType(new File(lsouiSource.detailBean.getFilePath()), false);
            List<BackgroundModel> model = JsonParseUtil.getInstance(this).paseBackground(lsouiSource.detailBean.getFilePath() + "/" + filePath);
            setImageBg(model, isFirst, imageView);
        }
    }

    /**
     * The first model is taken as the background. An empty or missing list leaves the screen
     * unchanged.
     */
    private void setImageBg(List<BackgroundModel> list, boolean isFirst, ImageView imageView) {
        if (!Utils.isEmpty(list)) {
            BackgroundModel backgroundModel = list.get(0);
            initBg(backgroundModel, list, isFirst, imageView);
        }
    }

    /**
     * Turns one template layer into a sticker. The layer bitmap and its position are scaled by the
     * screen ratios from initBg, so initBg must have run before this. A missing image shows a
     * toast and skips the layer.
     */
    private void initPerson(final BackgroundModel backgroundModel, boolean isFirst, boolean isLast) {
        String path = lsouiSource.detailBean.getFilePath() + "/" + backgroundModel.getPhotoName();
        Bitmap mInitialBitmap = FileKit.iconBitmap(this, path);
        if (mInitialBitmap == null) {
            ToastUtils.showToast("资源加载异常！");
            return;
        }
        BitmapModel bitmapModel = BitmapUtil.resizeImage(mInitialBitmap, screenwidthScale, sreenheightScale,
                backgroundModel.getX(), backgroundModel.getY());
        float centerX = bitmapModel.getX();
        float centerY = bitmapModel.getY();
        DrawableSticker drawableSticker = new DrawableSticker(FileUtil.getBitmapFromBitmap(bitmapModel.getBitmap(), this), path,
                path, bitmapModel.getBitmap().getWidth(), bitmapModel.getBitmap().getHeight(), centerX, centerY,
                bitmapModel.getBitmap(), screenwidthScale, sreenheightScale);
        // On the first template, layers whose photo name contains "person" become person stickers
        // and the rest become background stickers, all added directly.
        if (isFirst) {
            //添加贴纸
            if (backgroundModel.getPhotoName().contains("person")) {
                getStickerLayout().addPersonSticker(drawableSticker, centerX, centerY, screenwidthScale, sreenheightScale);
            } else {
                getStickerLayout().addBackGroundSticker(drawableSticker, centerX, centerY);
            }
        } else {
            // On a later template, each person layer is replaced by the user's own cut-outs from
            // the first layer, and every layer is collected in put_List rather than added straight
            // away.
            if (backgroundModel.getPhotoName().contains("person")) {
                if (put_List != null) {
                    put_List.addAll(replacePerson(drawableSticker));
                }
            } else {
                if (put_List != null) {
                    put_List.add(drawableSticker);
                }
            }
            // Once the last layer arrives, the layout is emptied and rebuilt from put_List.
            // Non-foreground stickers are added as person stickers with their stored scales, and
            // foreground ones as background stickers.
            if (isLast) {
                if (getStickerLayout() != null) {
                    getStickerLayout().removeAllStickers();
                }
                if (!Utils.isEmpty(put_List)) {
                    for (int i = 0; i < put_List.size(); i++) {
                        if (!put_List.get(i).isForeBackground()) {
                            getStickerLayout().addPersonSticker(put_List.get(i), put_List.get(i).getCenterX(), put_List.get(i).getCenterY(),
                                    put_List.get(i).getScreenwidthScale(), put_List.get(i).getHeightScaleFactor());
                        } else {
                            getStickerLayout().addBackGroundSticker(put_List.get(i), put_List.get(i).getCenterX(), put_List.get(i).getCenterY());
                        }
                    }
                }
            }
        }
        initParams(1.0f);
    }

    /**
     * Fits each non-foreground sticker of the first layer into the template's person slot. When
     * the first layer has no stickers, the template's own person image is used instead.
     */
    private List<Sticker> replacePerson(DrawableSticker drawableSticker) {
        List<Sticker> putList = new ArrayList<>();
        List<Sticker> mList = getFirstStickerLayout().getStickers();
        if (!Utils.isEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                Sticker sticker = mList.get(i);
                if (!Utils.isEmpty(sticker) && !sticker.isForeBackground()) {
                    String mPath = sticker.getPath();
                    String npath = sticker.getNormalPath();
                    Bitmap mBitMap = FileKit.iconBitmap(this, mPath);
                    // If the slot is smaller on both sides, the smaller ratio is used so the image
                    // fits inside; otherwise the larger ratio is used. For example, a 200×300 slot
                    // and a 400×400 image give 0.5 and 0.75, so 0.5 is chosen and the image
                    // becomes 200×200.
                    float xScale = (float) drawableSticker.getWidth() / mBitMap.getWidth();
                    float yScale = (float) drawableSticker.getHeight() / mBitMap.getHeight();
                    if (drawableSticker.getWidth() < mBitMap.getWidth() && drawableSticker.getHeight() < mBitMap.getHeight()) {
                        //如果小于原图
                        scaleFactor = Math.min(yScale, xScale);
                    } else {
                        scaleFactor = xScale > yScale ? xScale : yScale;
                    }
                    Bitmap resizedBitmap = BitmapUtil.resizeImage(mBitMap, scaleFactor);
                    // Keeps the slot's middle point. For example, a slot at x = 100 and 200 wide
                    // has its middle at 200, so a 150-wide resized image is placed at 200 − 75 =
                    // 125. The widths are ints, so halves are rounded down.
                    float x = drawableSticker.getCenterX() + drawableSticker.getWidth() / 2;
                    float y = drawableSticker.getCenterY() + drawableSticker.getHeight() / 2;
                    float centerX = x - resizedBitmap.getWidth() / 2;
                    float centerY = y - resizedBitmap.getHeight() / 2;
                    int width = resizedBitmap.getWidth();
                    int height = resizedBitmap.getHeight();
                    // The sticker is given the unscaled bitmap together with the scaled width and
                    // height, and scaleFactor for both screen scales.
                    DrawableSticker drawableStick = new DrawableSticker(new BitmapDrawable(getResources(), mBitMap),
                            mPath, npath, width, height, centerX, centerY, mBitMap, scaleFactor, scaleFactor);
                    drawableStick.setForeBackground(false);
                    putList.add(drawableStick);
                }
            }
            return putList;
        } else {
            putList.add(drawableSticker);
            return putList;
        }
    }

    /**
     * Loads the background layer. Everything that depends on its size, including the scale ratios,
     * the frame size and the layer placement, waits for Glide's decoded bitmap.
     */
    private void initBg(final BackgroundModel backgroundModel, final List<BackgroundModel> list, final boolean isFirst, final ImageView imageView) {
        back_Path = lsouiSource.detailBean.getFilePath() + "/" + backgroundModel.getPhotoName();
        Glide.with(this).asBitmap().load(back_Path).apply(new RequestOptions().fitCenter())
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            imageWidth = resource.getWidth();
                            imageHeight = resource.getHeight();
                            imageView.setImageBitmap(resource);
                            getTextView().setVisibility(View.VISIBLE);
                            getTextView().setText(imageWidth + "x" + imageHeight);
                            // These ratios relate the decoded bitmap to the template's declared
                            // canvas, and every later layer coordinate depends on them. For
                            // example, a 540-pixel decode of a template 1080 wide gives 0.5.
                            screenwidthScale = (float) resource.getWidth() / (float) lsouiSource.detailBean.getWidth();
                            sreenheightScale = (float) resource.getHeight() / (float) lsouiSource.detailBean.getHeight();
                            initParams(imageWidth, imageHeight, getFrameLayout(), getStickerLayout());
                            setBgLocation(list, isFirst, imageView);
                        }
                    }

                });

    }

    /**
     * Index 0 was already used as the background, so only the later layers are placed. Each layer
     * is posted to the image view, which runs them in list order after the current frame. For a
     * list of three, indices 1 and 2 run, and only 2 is marked as last.
     */
    private void setBgLocation(final List<BackgroundModel> list, final boolean isFirst, final ImageView imageView) {
        if (put_List != null) {
            put_List.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                final int finalI = i;
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        isLast = finalI == list.size() - 1 ? true : false;
                        initPerson(list.get(finalI), isFirst, isLast);

                    }
                });
            }
        }
    }

    /**
     * Switches the progress page to its failure state and offers a retry. The retry uploads the
     * current imagePath again, which is the compressed copy when compression succeeded.
     */
    private void onFaile() {
        mattingPageLayout.setfail();
        new ShowDialog(this, "提示", "制作失败，是否立即重试?",
                "重试", "")
                .setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        getNetPhoto2(new File(imagePath));
                    }


                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Sends the whole file as base64 in the imageBase64 parameter, together with the file's MD5.
     * Success marks the screen as cut and parses the reply; any failure goes to onFaile.
     */
    private void getNetPhoto2(File file) {
        mattingPageLayout.loading();
        String base64 = ImageUtils.imageToBase64(file.getPath());
        String md5 = MD5.getFileMd5(file);
        Map<String, String> params = new HashMap<>();
        params.put("imageBase64", base64);
        ApiService.getThingsPhoto(new ApiService.ApiListener() {
                                      @Override
                                      public void onSuccess(String content, int tag) {
                                          isCut = true;
                                          cutThingsSuccess(content, file.getPath());
                                      }

                                      @Override
                                      public void onFailure(String content, int tag) {
                                          onFaile();
                                      }

                                      @Override
                                      public void onLoading(long total, long current) {

                                      }
                                  }
                , params, md5);
    }

    /**
     * Parses a reply whose foreground arrives as base64. Only code 200 with data is accepted;
     * anything else counts as a failure.
     */
    private void cutSuccess(String content, String path) {
        mattingPageLayout.success();
        BaiDuPhotoResult baiDuPhotoResult = JsonUtil.parseJsonToBean(content, BaiDuPhotoResult.class);
        // On success, the screen leaves preview mode, the editing buttons are enabled and the
        // options and save bars appear before the image is written.
        if (!Utils.isEmpty(baiDuPhotoResult) && baiDuPhotoResult.getCode() == 200) {
            isCut = true;
            imageView.setVisibility(View.GONE);
            onResponse(0);
            initModel(1);
            layout_opetion.setVisibility(View.VISIBLE);
            layout_save.setVisibility(View.VISIBLE);
            iv_img_show.setVisibility(View.GONE);
            // Each result is written to a new PNG named by the current time in milliseconds under
            // FileUtil.basePath, so earlier results are not overwritten.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String file_path = FileUtil.basePath + timeStamp + ".png";
            FileCopyUtil.base64ToFile(baiDuPhotoResult.getData().getForeground(), new File(file_path));
            photoSuccess(file_path);
        } else {
            onFaile();
        }
    }

    /**
     * Places a finished cut-out file on the canvas. It returns early if the file is missing or the
     * activity is going away, and it uses up one free use for non-VIP users.
     */
    private void photoSuccess(String path) {
        // The event id depends on how the photo was picked: the bottom button gives one id, and
        // otherwise isThings selects between two.
        if (!isPost) {
            if (isCreateSelect) {
                PostEeventUtils.post(this, "", "10025");
            } else {
                PostEeventUtils.post(this, "", isThings == 1 ? "10021" : "10020");
            }
            isPost = true;
        }
        final File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // The checks before and after the free-use update both stop work on a finishing screen, so
        // no bitmaps are decoded or stickers built for it.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!Utils.isVip()) {
            ApiService.updateFree(false, 1);
            Storage.saveBoolean(this, "ad_free_time", false);
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The original photo is resized to the cut-out's size and saved, so the cut-out and its
        // source line up pixel for pixel when the brush view uses both.
        Bitmap normalBitmap = BitmapUtils.getBitmap(file.getPath());
        normalBitmap = BitmapUtil.resizeImage2(imagePath, normalBitmap.getWidth(),
                normalBitmap.getHeight());
        String normalPath = FileUtils.saveInImage(normalBitmap);
        // The field keeps the cut-out file's path, which the brush discard button shows, while the
        // local variable keeps the saved original that becomes the sticker's normal path.
        this.normalPath = file.getPath();
        // The new cut-out, as the sticker added below.
        DrawableSticker cut = new DrawableSticker(FileUtil.getBitmapFromPath(file.getPath(), this), file.getPath(), normalPath,
                normalBitmap.getWidth(), normalBitmap.getHeight(), normalBitmap, BitmapUtils.getBitmap(file.getPath()));
        //换背景
        if ((isFirst && !Utils.isEmpty(backGround)) || replace_Sticker != null) {
            // With a template on the first photo, or a sticker chosen for replacement, the cut-out
            // is fitted into the existing person stickers instead of being added as new.
            addModelStick(file.getPath(), normalPath);
        } else if (isClickAdd) {
            // Adding a photo puts a second sticker on top and leaves the background as it is.
            getStickerLayout().addSticker(sticker = cut);
        } else if (isFirst) {
            // A plain first photo gets its sticker and then the default background pattern from
            // noBg. If none of these branches match, no sticker is added.
            getStickerLayout().addSticker(sticker = cut);
            noBg();
        }

        // The hint stays visible until the background panel is opened once, which stores
        // create_bg_show.
        if (!Storage.getBoolean(CuttingActivity2.this, "create_bg_show")) {
            create_bg.setVisibility(View.VISIBLE);
        }
        // The Lottie animation is shown only on the first successful cut-out on this device; the
        // stored flag stops it from showing again, and a tap hides it.
        if (!Storage.getBoolean(CuttingActivity2.this, "first_cutting")) {
            layout_anim.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
            layout_anim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout_anim.setVisibility(View.GONE);
                    lottieAnimationView.cancelAnimation();
                }
            });
            Storage.saveBoolean(CuttingActivity2.this, "first_cutting", true);
        }
        layout_container.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as cutSuccess for the reply actually requested by getNetPhoto2, where the image
     * arrives in imageBase64. A non-200 code or a missing body shows the retry dialog.
     */
    private void cutThingsSuccess(String content, String path) {
        mattingPageLayout.success();
        CutThingsBean cutThingsBean = JsonUtil.parseJsonToBean(content, CutThingsBean.class);
        if (!Utils.isEmpty(cutThingsBean) && cutThingsBean.getCode() == 200) {
            imageView.setVisibility(View.GONE);
            onResponse(0);
            initModel(1);
            layout_opetion.setVisibility(View.VISIBLE);
            layout_save.setVisibility(View.VISIBLE);
            iv_img_show.setVisibility(View.GONE);
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String file_path = FileUtil.basePath + timeStamp + ".png";
            FileCopyUtil.base64ToFile(cutThingsBean.getData().getImageBase64(), new File(file_path));
            photoSuccess(file_path);
        } else {
            onFaile();
        }
    }

    /**
     * Type 0 highlights the in brush and type 1 the out brush; any other value leaves both grey.
     */
    public void initIcon(int type) {
        image_In.setImageDrawable(type == 0 ? getResources().getDrawable(R.mipmap.icon_in_select) : getResources().getDrawable(R.mipmap.icon_in));
        image_Out.setImageDrawable(type == 1 ? getResources().getDrawable(R.mipmap.icon_out_select) : getResources().getDrawable(R.mipmap.icon_out));

        txt_in.setTextColor(type == 0 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.grey_999));
        txt_out.setTextColor(type == 1 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.grey_999));

    }

    /**
     * The title bar stays hidden while the photo compresses and uploads.
     */
    private void lubanMethod(File file) {
        getCustomeTitleBar().setVisibility(View.GONE);

        // Luban skips files under 6 KB, keeps the alpha channel, and the filter below skips empty
        // paths.
        Luban.with(this)
                .load(file)                                 //传入要压缩的图片
                .ignoreBy(6)                                  //忽略不压缩图片的大小
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        if (!Utils.isEmpty(file)) {
                            // If Luban returns an empty result, the original path is kept and
                            // uploaded as it is.
                            imagePath = file.getPath();
                        }
                        getNetPhoto2(new File(imagePath));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error is shown the same way as a failed upload, through
                        // the retry dialog.
                        onFaile();
                    }
                }).launch();//启动压缩
    }


    /**
     * Keeps the last touched sticker as the target for manual optimizing and the brush buttons.
     */
    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onDoubleClick(int position, Sticker sticker) {
    }

    @Override
    public void onStickerClicked(Sticker sticker) {

    }

    @Override
    public void onStickerDeleted(Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        // Remembers the tapped sticker before the picker opens, so the result of request 150
        // replaces that sticker's image in addModelStick.
        replace_Sticker = sticker;
        //双击选择图片，替换贴纸
        SelectPicUtil.getInstance().selectPic(this, 150);

    }

    @Override
    public void onStickerCopy(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        // The copy is built from the same drawable, paths, size, bitmap and scales, and it is
        // placed at the same center as the original.
        getStickerLayout().addSticker(new DrawableSticker(sticker.getDrawable(), sticker.getPath(),
                sticker.getNormalPath(), sticker.getMWidth(), sticker.getMHeight(), sticker.getCenterX(), sticker.getCenterY(),
                sticker.getBitmap(), sticker.getScreenwidthScale(), sticker.getSreenheightScale()), sticker.getCenterX(), sticker.getCenterY());
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }

    /**
     * Does nothing for a null sticker.
     */
    @Override
    public void onStickerMir(int mPosition, Sticker sticker) {
        if (sticker == null) {
            return;
        }
        // The mirrored drawable comes from FileUtil.getBitmapMriFromBtimap and depends on the
        // sticker's isFlag. It replaces the sticker at its position, and the layout is then
        // redrawn.
        sticker.setDrawable(FileUtil.getBitmapMriFromBtimap(BitmapUtils.drawableToBitmap(sticker.getDrawable()), sticker.isFlag(), this));
        getStickerLayout().setList(sticker, mPosition);
        getStickerLayout().initValidate();
    }

    @Override
    public void onStickerAdded(Sticker sticker) {

    }

    /**
     * Handles all the bound buttons. The brush in and out buttons, the brush confirm and discard
     * buttons, the undo and redo buttons, and the save, background, optimize, add-photo and crop
     * actions are chosen by view id.
     */
    @OnClick({R.id.layout_in, R.id.layout_out, R.id.image_delete, R.id.image_select, R.id.image_go_first, R.id.image_redo, R.id.txt_cancle,
            R.id.ll_manual_optimize, R.id.ll_adjustdimension, R.id.ll_adjust_size, R.id.ll_switch_bg, R.id.layout_save, R.id.choose_size_delete,
            R.id.choose_size_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switches the brush to in mode at the current width; the other flags passed to
            // setOutDraw are the same as for the out button.
            case R.id.layout_in:
                initIcon(0);
                isOut = false;
                paintPathView.setOutDraw(false, (int) leftValues, false, true, true, true);
                break;
            case R.id.layout_out:
                initIcon(1);
                isOut = true;
                paintPathView.setOutDraw(true, (int) leftValues, false, true, true, true);
                break;
            // Confirms the brush edits. The editor views come back, and then the painted paths are
            // applied to the sticker's cut-out and to its original photo.
            case R.id.choose_size_add:
                getCustomeTitleBar().getCenterTextView().setText("一键抠图");
                if (!Storage.getBoolean(CuttingActivity2.this, "create_bg_show")) {
                    create_bg.setVisibility(View.VISIBLE);
                }
                layout_save.setVisibility(View.VISIBLE);
                layout_container.setVisibility(View.VISIBLE);
                paintPathView.setVisibility(View.GONE);
                choose_move.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                iv_bg_img2.setVisibility(View.VISIBLE);
                getStickerLayout().setVisibility(View.VISIBLE);
                iv_bg_img2.setVisibility(View.GONE);
                // Without a target sticker, only the views are restored and no image is rebuilt.
                if (sticker == null) {
                    return;
                }
                Bitmap source = BitmapUtils.getBitmap(sticker.getPath());
                // The cut-out masked by the paths and the original masked by the same paths are
                // fused at the cut-out's size, so removed areas drop out and restored areas come
                // back from the photo.
                Bitmap add = BitmapUtils.createBitmap(source, paintPathView.getPathList(), source.getWidth(), source.getHeight());
                add = BitmapUtils.fuseBitmap(add, BitmapUtils.createOrgBtimap(BitmapUtils.getBitmap(sticker.getNormalPath()),
                        paintPathView.getPathList(), source.getWidth(), source.getHeight()), source.getWidth(), source.getHeight());
                normalPath = FileUtils.saveInImage(add);
                // The sticker now points at the new file. resetStick reloads every non-foreground
                // sticker whose path matches, scaled to its current on-screen size.
                sticker.setPath(normalPath);
                resetStick(normalPath);
                break;
            // Discards the brush edits: the views return, and the sticker is reloaded from its
            // unchanged path.
            case R.id.choose_size_delete:
                getCustomeTitleBar().getCenterTextView().setText("一键抠图");
                layout_save.setVisibility(View.VISIBLE);
                if (!Storage.getBoolean(CuttingActivity2.this, "create_bg_show")) {
                    create_bg.setVisibility(View.VISIBLE);
                }
                layout_container.setVisibility(View.VISIBLE);
                choose_move.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                iv_bg_img2.setVisibility(View.VISIBLE);
                iv_bg_img2.setImageBitmap(BitmapUtils.getBitmap(normalPath));
                paintPathView.setVisibility(View.GONE);
                getStickerLayout().setVisibility(View.VISIBLE);
                iv_bg_img2.setVisibility(View.GONE);
                if (sticker == null) {
                    return;
                }
                resetStick(sticker.getPath());
                break;
            // Before any cut-out this button picks a photo with request 180. Afterwards it saves
            // to the album.
            case R.id.layout_save:
                if (!isChoose) {
                    isMove = true;
                    isCreateSelect = true;
                    SelectPicUtil.getInstance().selectPic(this, 180);
                } else {
                    PostEeventUtils.post(this, "", isThings == 1 ? "10013" : "10008");
                    if (Utils.isLogin()) {
                        // Saving is allowed for one specific package name, for VIP users, or for
                        // any user while the settings state is off; everyone else goes to payment.
                        if (TextUtils.equals(ContextUtils.getContext().getPackageName(), "com.jk.kqkt.ocbb")
                                || Utils.isVip() || !AppApplication.settingsBean.state) {
                            if (!isBg_Final) {
                                getImageView().setVisibility(View.GONE);
                            }
                            showDialog("保存中...");
                            // Rendering, resizing and writing the file run on a worker thread
                            // while the saving dialog shows. Message 292 brings the path back to
                            // the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = getStickerLayout().createBitmap();
                                    // The layer is scaled to the background's size from imageWidth
                                    // × imageHeight, so the saved file matches the background
                                    // rather than the screen size.
                                    bitmap = BitmapUtils.resizeBitmap(bitmap, imageWidth, imageHeight);
                                    String path = FileUtils.savePhoto(CuttingActivity2.this,
                                            FufeiCommonDataUtil.getUserId(ContextUtils.getContext()),
                                            bitmap);
                                    Message message = new Message();
                                    message.what = 292;
                                    message.obj = path;
                                    handler.sendMessage(message);
                                }
                            }).start();
                        } else {
                            ActivityUtil.toPay(this);
                        }
                    } else {
                        ActivityUtil.toLogin(this);
                    }
                }
                break;
            case R.id.txt_cancle:
                break;
            // Confirms the background panel: the pending isBg is committed and the layers are
            // swapped only if a background was picked. The sticker layout keeps its size, because
            // null is passed for it.
            case R.id.image_select:
                initTitle(0);
                linearLayout.setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.GONE);
                layout_save.setVisibility(View.VISIBLE);
                isBg_Final = isBg;
                if (isChange) {
                    bgShow(true);
                }
                initParams(getStickerLayout().getWidth(), getStickerLayout().getHeight(), getFrameLayout(), null);
                isChange = false;
                break;
            // Cancels the background panel: the new layer is dropped and the old one restored. The
            // last tapped template id is kept in choose_Id for the next page load.
            case R.id.image_delete:
                initTitle(0);
                layout_save.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.GONE);
                if (isChange) {
                    bgShow(false);
                }
                createItemAdapter.deSelectedAll();
                initParams(getStickerLayout().getWidth(), getStickerLayout().getHeight(), getFrameLayout(), null);
                isChange = false;
                choose_Id = last_Id;
                break;
            // Undo and redo both refresh the button states, which depend on whether the paint
            // view's history stacks are empty.
            case R.id.image_go_first:
                paintPathView.goBefore();
                initList();
                break;
            case R.id.image_redo:
                paintPathView.goBack();
                initList();
                break;
            // Opening the panel stores create_bg_show, so the hint bubble stops showing. The frame
            // takes the full height while the bottom lists are visible.
            case R.id.ll_switch_bg:
                Storage.saveBoolean(this, "create_bg_show", true);
                create_bg.setVisibility(View.GONE);
                PostEeventUtils.post(this, "", isThings == 1 ? "10010" : "10005");
                initTitle(1);
                layout_save.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.VISIBLE);
                initParams(getStickerLayout().getWidth(), ViewGroup.LayoutParams.MATCH_PARENT, getFrameLayout(), null);
                // Categories are fetched only the first time; afterwards curretBean is already
                // set.
                if (Utils.isEmpty(curretBean)) {
                    getBgList();
                }
                break;
            case R.id.ll_manual_optimize:
                PostEeventUtils.post(this, "", isThings == 1 ? "10009" : "10004");
                //手动优化
                create_bg.setVisibility(View.GONE);
                // Needs a touched sticker that is not a template foreground layer, which shows a
                // toast instead.
                if (sticker == null) {
                    return;
                }
                if (sticker.isForeBackground()) {
                    ToastUtils.showToast("当前图层暂时不支持替换!");
                    return;
                }
                initTitle(2);
                layout_save.setVisibility(View.GONE);
                layout_container.setVisibility(View.GONE);
                // The current cut-out serves as the mask. The paint view gets the original photo
                // and the mask on a worker thread, and message 291 then shows the editor.
                Bitmap bitmap = BitmapUtils.getBitmap(sticker.getPath());
                ViewGroup.LayoutParams layoutParams = getLayoutParams(paintPathView, bitmap);
                showDialog("加载中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        paintPathView.setImageBitmap(BitmapUtils.getBitmap(sticker.getNormalPath()));
                        paintPathView.setWidth(bitmap.getWidth(), bitmap.getHeight());
                        paintPathView.setMaskBitmap(bitmap);
                        paintPathView.initView();
                        Message message = new Message();
                        message.what = 291;
                        handler.sendMessage(message);
                    }
                }).start();
                break;
            // A first-time dialog comes before the gallery until add_pic_file_flag is stored;
            // after that, request 120 opens directly.
            case R.id.ll_adjustdimension:
                PostEeventUtils.post(this, "", isThings == 1 ? "10011" : "10006");
                if (!Storage.getBoolean(this, "add_pic_file_flag")) {
                    new AddPicDialog(this).setItemClickListener(new AddPicDialog.OnItemClickListener() {
                        @Override
                        public void onCancel() {
                            SelectPicUtil.getInstance().selectPic(CuttingActivity2.this, 120);
                        }
                    });
                } else {
                    SelectPicUtil.getInstance().selectPic(this, 120);
                }
                break;
            // The layer is rendered without an uncommitted background, saved, and opened in
            // CropActivity2 under the file_path key.
            case R.id.ll_adjust_size:
                PostEeventUtils.post(this, "", isThings == 1 ? "10012" : "10007");
                if (!isBg_Final) {
                    getImageView().setVisibility(View.GONE);
                }
                String savePath = FileUtils.saveImage(getStickerLayout().createBitmap());
                getImageView().setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("file_path", savePath);
                ActivityUtil.intentActivity(this, CropActivity2.class, bundle);
                break;

        }
    }

    /**
     * Closes this screen after the base class handles a re-upload request.
     */
    @Override
    public void pic_ReUpload() {
        super.pic_ReUpload();
        finish();
    }

    /**
     * Changes the view's own params object to the bitmap's pixel size and returns it, without
     * calling setLayoutParams. A null bitmap leaves the params unchanged.
     */
    public ViewGroup.LayoutParams getLayoutParams(ImageView imageView, Bitmap bitmap) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (!Utils.isEmpty(bitmap)) {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            layoutParams.height = imageHeight;
            layoutParams.width = imageWidth;
        }
        return layoutParams;
    }

    /**
     * Reloads, from path, every non-foreground sticker that uses it, scaled by the same fit rule
     * as replacePerson so it keeps its current size. The layout is redrawn even when nothing
     * matched.
     */
    public void resetStick(String path) {
        List<Sticker> stickers = getStickerLayout().getStickers();
        if (!Utils.isEmpty(stickers)) {
            for (int i = 0; i < stickers.size(); i++) {
                Sticker sticker = stickers.get(i);
                if (!Utils.isEmpty(sticker.getPath())) {
                    // Stickers without a path are skipped, and template foreground layers are
                    // never resized here.
                    if (sticker.getPath().equals(path) && !sticker.isForeBackground()) {
                        Bitmap mInitialBitmap = FileKit.iconBitmap(this, path);
                        float xScale = (float) sticker.getWidth() / mInitialBitmap.getWidth();
                        float yScale = (float) sticker.getHeight() / mInitialBitmap.getHeight();
                        if (sticker.getWidth() < mInitialBitmap.getWidth() && sticker.getHeight() < mInitialBitmap.getHeight()) {
                            //如果小于原图
                            scaleFactor = Math.min(yScale, xScale);
                        } else {
                            scaleFactor = xScale > yScale ? xScale : yScale;
                        }
                        mInitialBitmap = BitmapUtil.resizeImage(mInitialBitmap, scaleFactor);
                        sticker.setDrawable(new BitmapDrawable(getResources(), mInitialBitmap));
                        getStickerLayout().setList(sticker, i);
                    }
                }
            }
        }
        getStickerLayout().initValidate();
    }

    /**
     * Puts a new cut-out into the existing person stickers, keeping each sticker's middle point
     * and fitting the image to its size. All non-foreground stickers change unless replace_Sticker
     * picks a single one by id.
     */
    public void addModelStick(String path, String npath) {
        List<Sticker> stickers = getStickerLayout().getStickers();
        if (!Utils.isEmpty(stickers)) {
            for (int i = 0; i < stickers.size(); i++) {
                Sticker sticker = stickers.get(i);
                if (!Utils.isEmpty(sticker) && !sticker.isForeBackground()) {
                    Bitmap mInitialBitmap = FileKit.iconBitmap(this, path);
                    float xScale = (float) sticker.getWidth() / mInitialBitmap.getWidth();
                    float yScale = (float) sticker.getHeight() / mInitialBitmap.getHeight();
                    if (sticker.getWidth() < mInitialBitmap.getWidth() && sticker.getHeight() < mInitialBitmap.getHeight()) {
                        //如果小于原图
                        scaleFactor = Math.min(yScale, xScale);
                    } else {
                        scaleFactor = xScale > yScale ? xScale : yScale;
                    }
                    mInitialBitmap = BitmapUtil.resizeImage(mInitialBitmap, scaleFactor);
                    // Example: a sticker at x = 50 that is 300 wide has its middle at 200; a
                    // 240-wide image then goes to x = 80.
                    float x = sticker.getCenterX() + sticker.getWidth() / 2;
                    float y = sticker.getCenterY() + sticker.getHeight() / 2;
                    float centerX = x - mInitialBitmap.getWidth() / 2;
                    float centerY = y - mInitialBitmap.getHeight() / 2;
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), mInitialBitmap);
                    // With a replacement target, only the sticker with the same id is updated and
                    // the loop stops there. It also becomes the current sticker.
                    if (replace_Sticker != null) {
                        if (replace_Sticker.getId() == sticker.getId()) {
                            this.sticker = sticker;
                            sticker.setDrawable(bitmapDrawable);
                            sticker.setMWdith(mInitialBitmap.getWidth());
                            sticker.setMHeight(mInitialBitmap.getHeight());
                            sticker.setCenterX(centerX);
                            sticker.setCenterY(centerY);
                            sticker.setNormalPath(npath);
                            sticker.setPath(path);
                            sticker.setBitmap(mInitialBitmap);
                            break;
                        }
                    } else {
                        // Without a target, each person sticker takes the same new image, with the
                        // size fitted to that sticker.
                        sticker.setDrawable(bitmapDrawable);
                        sticker.setMWdith(mInitialBitmap.getWidth());
                        sticker.setMHeight(mInitialBitmap.getHeight());
                        sticker.setCenterX(centerX);
                        sticker.setCenterY(centerY);
                        sticker.setNormalPath(npath);
                        sticker.setPath(path);
                        sticker.setBitmap(mInitialBitmap);
                    }
                }
            }
        }
        // Cleared after every call, so only the next pick after a double tap counts as a
        // replacement.
        replace_Sticker = null;
        getStickerLayout().initValidate();
    }

    /**
     * Holds the activity through a weak reference. Its own handleMessage only passes the message
     * to the base class.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CuttingActivity2> mActivty;

        private MyHandler(CuttingActivity2 activty) {
            mActivty = new WeakReference<CuttingActivity2>(activty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Runs on the main thread the UI steps that the worker threads cannot perform: 291 opens the
     * brush editor and 292 finishes a save.
     */
    Handler handler = new MyHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The brush editor replaces the sticker layer. A grid image marks the transparent
                // areas, and the undo and redo buttons are refreshed before the loading dialog
                // closes.
                case 291:
                    paintPathView.setVisibility(View.VISIBLE);
                    choose_move.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    getStickerLayout().setVisibility(View.GONE);
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_grid_bg);
                    iv_bg_img2.setVisibility(View.VISIBLE);
                    iv_bg_img2.setImageBitmap(icon);
                    initList();
                    disDialog();
                    break;
                // The media scan broadcast with the file URI makes the saved image show in the
                // gallery. The dialog then offers sharing or the file library, and the background
                // view is shown again.
                case 292:
                    disDialog();
                    String path = (String) msg.obj;
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(path).toString())));
                    SaveDialog saveDialog = new SaveDialog(CuttingActivity2.this, "图片已保存到相册",
                            "或点击文件库", "查看", true);
                    saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                        @Override
                        public void onShare() {
                            //分享
                            FileUtil.sharePic(CuttingActivity2.this, path);
                        }

                        @Override
                        public void onFile() {
                            //查看
                            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            ActivityUtil.intentActivity(CuttingActivity2.this, FileLibraryActivity.class);
                        }
                    });
                    saveDialog.show();
                    getImageView().setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initParams(float sreenheightScale) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (handler != null) {
            // Drops any pending 291 or 292 message so it cannot reach views of a destroyed screen.
            handler.removeCallbacksAndMessages(null);
        }
    }

    //重新上传
    @Override
    public void onReLoad() {
        // A retry from the progress page compresses and uploads the current photo again.
        initPic(0);
    }

    @Override
    public void onClose() {
        // After adding a photo, closing the progress page returns to the editor with its buttons
        // enabled; otherwise the screen finishes.
        if (isClickAdd) {
            mattingPageLayout.success();
            onResponse(0);
        } else {
            finish();
        }
    }


    /**
     * Fetches the background categories. The first category is marked as selected and its first
     * page is loaded, and the category strip receives the list built by Utils.getCutNewBg.
     */
    private void getBgList() {
        ApiService.getNewBgList(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String content, int tag) {
                dismissDialog();
                CreateNewTitleBean title = JsonUtil.parseJsonToBean(content, CreateNewTitleBean.class);
                if (!Utils.isEmpty(title) && !Utils.isEmpty(title.getData())) {
                    // A reply without categories leaves both lists empty and shows no message.
                    getBgDetail(title.getData().get(0), 1);
                    title.getData().get(0).setSelect(true);
                    titleAdapter.setList(Utils.getCutNewBg(title.getData()));
                }
            }

            @Override
            public void onFailure(String content, int tag) {
                disDialog();
                ToastUtils.showToast(TextUtils.isEmpty(content) ? "连接失败" : content);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    /**
     * Loads one page of templates for a category. The category and page are stored before the
     * request, so load-more knows the next page even while this one is in flight.
     */
    private void getBgDetail(final CreateNewTitleBean.DataBean dataBean, final int page) {
        curretBean = dataBean;
        curretBean.setCurrentPage(page);
        ApiService.getBgDetail(dataBean.getType(), page, limit, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String content, int tag) {
                dismissDialog();
                CreateNewDetailBean createNewDetailBean = JsonUtil.parseJsonToBean(content, CreateNewDetailBean.class);
                if (!Utils.isEmpty(createNewDetailBean) && createNewDetailBean.getCode() == 200 && !Utils.isEmpty(createNewDetailBean.getData())
                        && !Utils.isEmpty(createNewDetailBean.getData().getData())) {
                    List<CreateNewDetailBean.DataBeanX.DataBean> list = new ArrayList<>();
                    StringUtils.getInstance(CuttingActivity2.this).resolveBean(createNewDetailBean.getData().getData());
                    // Page 1 resets the category's list and puts the id -999 entry first, which
                    // the item click handles as the default background.
                    if (page == 1) {
                        CreateNewDetailBean.DataBeanX.DataBean dataBean = new CreateNewDetailBean.DataBeanX.DataBean();
                        dataBean.setId(-999);
                        curretBean.getList().clear();
                        curretBean.getList().add(dataBean);
                    }
                    curretBean.getList().addAll(createNewDetailBean.getData().getData());
                    // Once a template was cancelled, the list passes through Utils.getNewBgDetail
                    // with that id; otherwise the raw list is shown.
                    if (choose_Id != 0) {
                        list = Utils.getNewBgDetail(curretBean.getList(), choose_Id);
                    } else {
                        list = curretBean.getList();
                    }
                    createItemAdapter.setList(list, true);
                }

            }

            @Override
            public void onFailure(String content, int tag) {
                disDialog();
                ToastUtils.showToast(TextUtils.isEmpty(content) ? "连接失败" : content);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    /**
     * Swaps layers after the panel closes; isView true keeps the new background and false restores
     * the old one. With at most one inflated layer, the swap works inside the sticker layout on
     * its first and last child views. With two layers, it works on layout_opertion's first and
     * last children.
     */
    private void bgShow(boolean isView) {
        if (layout_opertion != null) {
            // In the single-layer case, confirming removes the first child view. Cancelling shows
            // it again, adds the saved foreground stickers back and removes the last child, which
            // is the image view addImageView appended.
            if (layout_opertion.getChildCount() <= 1) {
                if (layout_opertion.getChildCount() > 0) {
                    for (int i = 0; i < getStickerLayout().getChildCount(); i++) {
                        View childe = getStickerLayout().getChildAt(i);
                        if (i == 0) {
                            if (isView) {
                                getStickerLayout().removeView(childe);
                                break;
                            }
                            childe.setVisibility(View.VISIBLE);
                            if (!Utils.isEmpty(stickers)) {
                                for (int k = 0; k < stickers.size(); k++) {
                                    Sticker sticker = stickers.get(k);
                                    DrawableSticker drawableSticker = new DrawableSticker(sticker.getDrawable(),
                                            sticker.getPath(), sticker.getNormalPath(), sticker.getWidth(), sticker.getHeight(),
                                            sticker.getBitmap(), sticker.getBitmap());
                                    if (sticker.isForeBackground()) {
                                        getStickerLayout().addBackGroundSticker(drawableSticker, sticker.getCenterX(), sticker.getCenterY());
                                    }
                                }
                            }
                        } else if (i == getStickerLayout().getChildCount() - 1) {
                            if (!isView) {
                                getStickerLayout().removeView(childe);
                            }
                        }
                    }
                    if (stickers != null) {
                        stickers.clear();
                    }
                }
            } else {
                // With two layers, confirming removes the original layer so the new one remains.
                // Cancelling shows the original again and removes the new one.
                for (int i = 0; i < layout_opertion.getChildCount(); i++) {
                    View childe = layout_opertion.getChildAt(i);
                    if (i == 0) {
                        //第一张贴纸集合View
                        if (isView) {
                            layout_opertion.removeView(childe);
                            break;
                        }
                        childe.setVisibility(View.VISIBLE);
                    } else if (i == layout_opertion.getChildCount() - 1) {
                        //最后一张贴纸集合View
                        if (!isView) {
                            layout_opertion.removeView(childe);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the default pattern background.
     */
    private void noBg() {
        back_Path = "";
        // In cut-only mode the photo is shown in preview_image, the frame is sized to the decoded
        // photo, and the pattern then replaces it. The flag is cleared so later calls take the
        // other branch.
        if (onlyCut) {
            Bitmap back = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_file_activity_bg);
            Bitmap bitmap = BitmapUtils.getBitmap(imagePath);
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            layout_opertion.setVisibility(View.VISIBLE);
            Glide.with(this).asBitmap().load(imagePath).into(new ImageViewTarget<Bitmap>(preview_image) {
                @Override
                protected void setResource(Bitmap resource) {
                    if (resource != null) {
                        initParams(resource.getWidth(), resource.getHeight(), getFrameLayout(), getStickerLayout());
                        onlyCut = false;
                        preview_image.setImageBitmap(back);
                    }
                }
            });
        } else {
            // Otherwise template foreground layers are stored, and a fresh image view shows the
            // pattern at the background's size. The pending background state becomes false.
            if (getStickerLayout() != null && !Utils.isEmpty(getStickerLayout().getStickers())) {
                removeForeground();
            }
            Bitmap add = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_file_activity_bg);
            add = BitmapUtil.resizeByWH(add, imageWidth, imageHeight);
            addImageView();
            if (getImageView() != null) {
                getImageView().setImageBitmap(add);
            }
            isBg = false;
        }
    }

    /**
     * Appends a centered FIT_CENTER image view as the sticker layout's new background slot.
     * Because getImageView returns the last descendant, it points at this view from now on.
     */
    private void addImageView() {
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 设置显示在中央
        imageView.setLayoutParams(params);
        // Keeps a single added slot: the view at index 1 is dropped when more than one child
        // exists.
        if (getStickerLayout().getChildCount() > 1) {
            getStickerLayout().removeViewAt(1);
        }
        // The previous background view is hidden before the new one is appended, while it is still
        // the one getImageView returns.
        getImageView().setVisibility(View.GONE);
        getStickerLayout().addView(imageView);
    }

    /**
     * Type 0 shows the save bar and makes the four editing buttons tappable. Any other value hides
     * the bar and makes them inert.
     */
    private void onResponse(int type) {
        layout_save.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        ll_manual_optimize.setClickable(type == 0);
        ll_switch_bg.setClickable(type == 0);
        ll_adjustdimension.setClickable(type == 0);
        ll_adjust_size.setClickable(type == 0);
    }


    /**
     * Type 0 is the preview mode: the photo preview shows, the option bar hides and the bottom
     * button picks a photo. Type 1 is the editing mode, where the same button saves. The title bar
     * is visible in both.
     */
    private void initModel(int type) {
        getCustomeTitleBar().setVisibility(type == 0 ? View.VISIBLE : View.VISIBLE);
        iv_img_show.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        txt_save_now.setText(type == 0 ? "选择图片抠图" : "保存到相册");
        isChoose = type == 0 ? false : true;
        linearLayout.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        getCustomeTitleBar().getCenterTextView().setText(type == 0 ? "模版预览" : "一键抠图");

    }

    /**
     * Resizes the layer's frame and, when it is given, the sticker layout. A width of 0 keeps the
     * current width, while the height is always set, including constants such as MATCH_PARENT.
     */
    private void initParams(int width, int height, FrameLayout frameLayout, StickerLayout stickerLayout) {
        ViewGroup.LayoutParams layoutParams1 = frameLayout.getLayoutParams();
        if (width != 0) {
            layoutParams1.width = width;
        }
        layoutParams1.height = height;
        frameLayout.setLayoutParams(layoutParams1);
        if (stickerLayout != null) {
            ViewGroup.LayoutParams layoutParams2 = stickerLayout.getLayoutParams();
            if (width != 0) {
                layoutParams2.width = width;
            }
            layoutParams2.height = height;
            stickerLayout.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Type 0 hides the title and option bars and shows imagePath full screen while the cut-out
     * runs.
     */
    private void cutInitView(int type) {
        getCustomeTitleBar().setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        layout_opetion.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        if (type == 0) {
            iv_img_show.setVisibility(View.VISIBLE);
            Glide.with(this).load(imagePath).into(iv_img_show);
            iv_img_show.setForegroundGravity(Gravity.CENTER);
        }
    }

    /**
     * Creates the layer for a newly chosen template. The original layer is hidden rather than
     * removed, so its cut-out stays available to getFirstStickerLayout.
     */
    private void addOpertionView() {

        if (layout_opertion.getChildCount() > 0) {
            layout_opertion.getChildAt(0).setVisibility(View.GONE);
        }
        //不复用View，优先移除
        if (layout_opertion.getChildCount() > 1) {
            // If a second layer already exists, it is removed before inflating, so layout_opertion
            // holds at most the original and the newest layer.
            layout_opertion.removeViewAt(layout_opertion.getChildCount() - 1);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.activity_cut_opertion, layout_opertion, false);
        TextView size_text = view.findViewById(R.id.txt_size_show);
        StickerLayout stickerLayout = view.findViewById(R.id.sticker_panel);
        stickerLayout.setOnStickerOperationListener(CuttingActivity2.this);
        layout_opertion.addView(view);
    }


    /**
     * Finds the first StickerLayout in the newest layer, searching depth-first. It returns null
     * when layout_opertion has no children or the layer has no StickerLayout.
     */
    private StickerLayout getStickerLayout() {
        if (layout_opertion != null) {
            if (layout_opertion.getChildCount() > 0) {
                List<View> childList = parseChild(layout_opertion.getChildAt(layout_opertion.getChildCount() - 1));
                for (int i = 0; i < childList.size(); i++) {
                    View view = childList.get(i);
                    if (view instanceof StickerLayout) {
                        return (StickerLayout) view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search in child 0, which is the layer holding the user's original cut-out.
     */
    private StickerLayout getFirstStickerLayout() {
        if (layout_opertion != null) {
            if (layout_opertion.getChildCount() > 0) {
                List<View> childList = parseChild(layout_opertion.getChildAt(0));
                for (int i = 0; i < childList.size(); i++) {
                    View view = childList.get(i);
                    if (view instanceof StickerLayout) {
                        return (StickerLayout) view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Assumes the root of every inflated layer is a FrameLayout; the cast depends on that layout
     * file.
     */
    private FrameLayout getFrameLayout() {
        if (layout_opertion != null) {
            if (layout_opertion.getChildCount() > 0) {
                return (FrameLayout) layout_opertion.getChildAt(layout_opertion.getChildCount() - 1);
            }
        }
        return null;
    }

    /**
     * Returns the sticker layout's last descendant as the background view. This works because
     * addImageView appends its image view last.
     */
    private ImageView getImageView() {
        if (layout_opertion != null) {
            if (layout_opertion.getChildCount() > 0) {
                List<View> childList = parseChild(getStickerLayout());
                if (childList.size() > 0) {
                    return (ImageView) childList.get(childList.size() - 1);
                }
            }
        }
        return null;
    }

    /**
     * Returns the first AppCompatTextView in the newest layer, which shows the background's pixel
     * size.
     */
    private TextView getTextView() {
        if (layout_opertion != null) {
            if (layout_opertion.getChildCount() > 0) {
                List<View> childList = parseChild(layout_opertion.getChildAt(layout_opertion.getChildCount() - 1));
                for (int i = 0; i < childList.size(); i++) {
                    View view = childList.get(i);
                    if (view instanceof AppCompatTextView) {
                        return (TextView) view;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Lists all descendants in depth-first order. For example, a frame holding A and a sticker
     * layout with B and C gives A, sticker layout, B, C. A null or non-group view gives an empty
     * list.
     */
    private List<View> parseChild(View view) {
        List<View> childList = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                childList.add(child);
                childList.addAll(parseChild(child));
            }
        }
        return childList;
    }

    /**
     * True as soon as any sticker in the current layout reports that it was moved.
     */
    private boolean isMove() {
        List<Sticker> stickers = getStickerLayout().getStickers();
        if (!Utils.isEmpty(stickers)) {
            for (int i = 0; i < stickers.size(); i++) {
                Sticker sticker = stickers.get(i);
                if (sticker.isMove()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Greys out the undo and redo icons and labels when the paint view has nothing to step back or
     * forward to.
     */
    private void initList() {
        image_go_before.setImageDrawable(paintPathView.isBeforeEmpty() ? getDrawable(R.mipmap.icon_go_back) :
                getDrawable(R.mipmap.icon_go_back_select));
        go_next.setImageDrawable(paintPathView.isNextEmpty() ? getDrawable(R.mipmap.icon_go_redo) :
                getDrawable(R.mipmap.icon_go_redo_select));
        txt_go_before.setTextColor(paintPathView.isBeforeEmpty() ? getResources().getColor(R.color.grey_999) :
                getResources().getColor(R.color.colorPrimary));
        txt_go_next.setTextColor(paintPathView.isNextEmpty() ? getResources().getColor(R.color.grey_999) :
                getResources().getColor(R.color.colorPrimary));
    }
}
