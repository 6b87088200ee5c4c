/*
 * Cuts the subject out of a chosen photo with a server matting request, then lets the user place
 * the cutout as stickers over a background, refine the mask by hand, crop, and save or share the
 * result. On start, createModel either unpacks and lays out a template background with its layers
 * (initJson, initBg, setBgLocation, initPerson) or goes straight to initPic. initPic compresses
 * the photo with Luban and sends it as base64 to the person or object endpoint, picked by
 * isThings. A successful reply is written to a PNG, and photoSuccess turns it into stickers.
 * Worker threads report back through handler messages 290, 291 and 292. The background flags isBg,
 * isBg_Final and start_color decide how the result is rendered on save.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.bbphotoalbum.listener.OnLoadAssetListener;
import com.zw.fykt.bbphotoalbum.utils.StringUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.CreateNewItemAdapter;
import com.zw.fykt.picturerepair.adapter.CutBgAdapter;
import com.zw.fykt.picturerepair.adapter.CutColorAdapter;
import com.zw.fykt.picturerepair.dialog.AddPicDialog;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.CutThingsBean;
import com.zw.fykt.picturerepair.model.bean.MattingResBean;
import com.zw.fykt.picturerepair.model.bean.TemplateLayoutBean;
import com.zw.fykt.picturerepair.model.bean.TouchBit;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.ViewUtils;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Registers itself as the sticker listener so it can track the touched or double-tapped sticker,
 * and as the matting page listener for its retry and close buttons.
 */
public class CuttingActivity extends BaseActivity implements
        StickerLayout.OnStickerOperationListener, MattingPageLayout.onClickItemInterface {
    private static final String TAG = "CuttingActivity.class";
    @BindView(R.id.sticker_panel)
    StickerLayout stickerLayout;
    private String imagePath;
    @BindView(R.id.iv_img_show)
    ImageView iv_img_show;
    @BindView(R.id.activity_cutting_seekbar)
    ViewGroup activity_cutting_seekbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_cancle)
    TextView txt_save_now;
    @BindView(R.id.layout_option)
    LinearLayout linearLayout;
    @BindView(R.id.shadowlayout)
    ShadowLayout shadowLayout;
    @BindView(R.id.shadowlayout1)
    ViewGroup shadowlayout1;
    @BindView(R.id.layout_anim)
    ViewGroup layout_anim;
    @BindView(R.id.layout_opetion)
    ViewGroup layout_opetion;
    @BindView(R.id.txt_out)
    TextView txt_out;
    @BindView(R.id.txt_in)
    TextView txt_in;
    @BindView(R.id.image_out)
    ImageView image_Out;
    @BindView(R.id.image_in)
    ImageView image_In;
    @BindView(R.id.image)
    ImageView image_go_before;
    @BindView(R.id.go_next1)
    ImageView go_next;
    @BindView(R.id.txt_go_next)
    TextView txt_go_next;
    @BindView(R.id.txt_go_before)
    TextView txt_go_before;
    @BindView(R.id.layout_opertion)
    FrameLayout layout_opertion;
    @BindView(R.id.iv_bg_img)
    ImageView imageView;
    @BindView(R.id.preview_image)
    ImageView preview_image;
    @BindView(R.id.ll_switch_bg)
    ViewGroup ll_switch_bg;
    @BindView(R.id.ll_manual_optimize)
    ViewGroup ll_manual_optimize;
    @BindView(R.id.ll_adjustdimension)
    ViewGroup ll_adjustdimension;
    @BindView(R.id.ll_adjust_size)
    ViewGroup ll_adjust_size;
    @BindView(R.id.la_aw)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.main_imageview2)
    ImageView main_imageview2;
    @BindView(R.id.layout_main_cutting)
    FrameLayout layout_main;

    @BindView(R.id.create_bg)
    ViewGroup create_bg;

    @BindView(R.id.layout_container)
    FrameLayout layout_container;
    @BindView(R.id.iv_bg_img2)
    ImageView iv_bg_img2;
    @BindView(R.id.choose_move)
    ViewGroup choose_move;

    @BindView(R.id.layout_save)
    ViewGroup layout_save;

    @BindView(R.id.iv_preview)
    MyImageVIew2 myImageVIew2;

    @BindView(R.id.recyclerView_hor)
    RecyclerView recyclerView_hor;

    @BindView(R.id.paint_path_view)
    PaintPathViews paintPathView;

    @BindView(R.id.seekBar)
    RangeSeekBar seekBar;

    @BindView(R.id.txt_seek_value)
    TextView txt_seek_value;

    @BindView(R.id.txt_size_show)
    TextView txt_size_Show;

    @BindView(R.id.txt_size)
    TextView txt_size;

    @BindView(R.id.layout_matting_page)
    MattingPageLayout mattingPageLayout;

    /**
     * Shared holder of the current template (detailBean); initJson, initBg and initPerson all read
     * its folder path and nominal size from it.
     */
    private LSOUISource lsouiSource;

    /**
     * Handed to ViewUtils.removeView whenever the background changes; bgShow re-adds its
     * foreground entries on cancel and then clears it.
     */
    private List<Sticker> stickers = new ArrayList<>();

    /**
     * Brush width for manual optimize, updated live by the seek bar; its default of 25 matches
     * seekBar.setProgress(25f) in initView.
     */
    private float leftValues = 25.0f;

    /**
     * Pixel size of the current background bitmap, set by initBg, by the picture branch of
     * onActivityResult and by noBg; the placeholder background and the full-layout save are both
     * resized to it.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * 0 sends the photo to the person endpoint (getNetPhoto); any other value uses the object
     * endpoint (getNetPhoto2). It also picks titles and statistics ids.
     */
    private int isThings;

    /**
     * Copied from last_Id when the background panel is cancelled; when non-zero, getBgDetail
     * passes it to Utils.getNewBgDetail instead of showing the raw page list.
     */
    private int choose_Id;

    /**
     * Stays true until a picture is added as an extra sticker (request 120). While true, initPic
     * shows the full-screen preview and photoSuccess builds the first sticker.
     */
    private boolean isFirst = true;

    /**
     * isCut becomes true once a matting reply is accepted and makes leaving ask for confirmation;
     * isChange records a background picked in the panel since the last confirm or cancel.
     */
    private boolean isCut, isChange;

    private String path;
    private String free_file_name;
    /**
     * Sticker the tools act on: set by onStickerTouchedDown, by photoSuccess for a new cutout, and
     * by addModelStick for a replaced one; manual optimize refuses to start while it is null.
     */
    private Sticker sticker;

    private CreateNewItemAdapter createItemAdapter;

    /**
     * User id passed to FileUtils.savePhoto when the share button renders the layout.
     */
    private String client_Id;

    /**
     * isChoose is false in template-preview mode (initModel(0)), where the save button starts a
     * photo pick instead of saving; isCreateSelect marks a pick started that way, and photoSuccess
     * then posts a different statistics id.
     */
    private boolean isChoose,isCreateSelect;

    private CutBgAdapter cutBgAdapter;

    /**
     * Colour and picture entries for cutBgAdapter, built from Utils.getCutColor at start.
     */
    private List<CutBGItemBean> list = new ArrayList<>();

    private CutColorAdapter titleAdapter;

    /**
     * Id of the last template background tapped, kept so a cancel in the panel can restore it as
     * choose_Id.
     */
    private int last_Id;

    /**
     * True while the panel's pending choice is a real background (colour, picture or template),
     * false for the placeholder; image_select commits it into isBg_Final.
     */
    private boolean isBg;

    /**
     * Path of the template's background image, cleared by initJson and noBg before a new
     * background is set.
     */
    private String back_Path;

    /**
     * Folder that downloaded template zips are unpacked into, one subfolder per template.
     */
    private String cachePath;

    /**
     * Downloads template archives for createModel and reports progress through
     * OnLoadAssetListener.
     */
    private DownloadNewAssetsModel picAssetsModel;

    /**
     * Last result of the picture selector; cleared whenever the user switches to the placeholder
     * background.
     */
    private List<LocalMedia> selectList;


    /**
     * Category whose backgrounds fill the list. It is null until the first getBgDetail, which is
     * why ll_switch_bg only fetches the category list once; load-more reads its current page.
     */
    private CreateNewTitleBean.DataBean curretBean;

    /**
     * Hex colour of the chosen solid background, or null for picture or template backgrounds; the
     * save path paints it behind the cutout when isBg_Final is true.
     */
    private String start_color;

    /**
     * Page size sent to getBgDetail.
     */
    private int limit = 20;

    /**
     * Makes photoSuccess post its statistics event only on the first successful cut of this
     * activity.
     */
    private boolean isPost;

    /**
     * From the intent; initView posts a statistics event only when it is true.
     */
    private boolean pic_select;

    /**
     * 是否是新建页面 点击了添加图片
     */
    private boolean isClickAdd;

    /**
     * Template passed in the intent. When null the screen starts as a plain cut with no template
     * layers, and isBg_Final starts false.
     */
    private CreateNewDetailBean.DataBeanX.DataBean backGround;

    /**
     * From the intent. The first noBg call uses it to size the layout to the photo itself, then
     * clears it.
     */
    private boolean onlyCut;

    /**
     * Layer stickers collected while a template is applied over an existing edit; initPerson
     * places them all at once when the last layer arrives.
     */
    private List<Sticker> put_List = new ArrayList<>();

    /**
     * True while initPerson handles the final template layer, so the collected stickers are
     * flushed then.
     */
    private boolean isLast;

    /**
     * Committed background flag used when sharing, cropping and saving: when false the background
     * ImageView is hidden before rendering so only the stickers end up in the output.
     */
    private boolean isBg_Final;

    private String jwt;

    private TemplateLayoutBean.Layer layer;

    private List<CreateNewDetailBean.DataBeanX.DataBean> resultList = new ArrayList<>();

    /**
     * Ratio of the loaded template background bitmap to the template's nominal size. Layer bitmaps
     * are scaled and placed with it, so it must be set in initBg before any layer is processed.
     */
    float sreenheightScale;
    float screenwidthScale;
    /**
     * Fit scale most recently computed by replacePerson, resetStick or addModelStick; each call
     * overwrites it.
     */
    private float scaleFactor;
    /**
     * Sticker double-tapped for replacement. While set, photoSuccess sends the new cutout to
     * addModelStick, which updates only this sticker and then clears the field.
     */
    private Sticker replace_Sticker;
    /**
     * Size of the source photo as decoded by Glide in initPic. It is stored on new stickers so the
     * save and crop paths can scale the cutout back to full size.
     */
    private int normalW;
    private int normalH;
    /**
     * Path of the latest cutout PNG, or of the fused image after manual optimize; cancelling the
     * editor shows it in iv_bg_img2.
     */
    private String normalPath;
    /**
     * Set once the save button starts a new pick in preview mode. It makes leaving ask for
     * confirmation and turns off the single-sticker fast path when saving.
     */
    private boolean isMove;
    /**
     * Brush mode passed to paintPathView.setOutDraw; layout_out sets it and layout_in clears it.
     */
    private boolean isOut;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_cutting);
        // Must follow setContentView so every @BindView field resolves against the inflated
        // layout.
        ButterKnife.bind(this);
        // Needed for onEvent to receive magnifier and picker events; onDestroy unregisters it.
        EventBusUtil.register(this);
    }

    /**
     * Wires adapters, lists and listeners, then starts the first route through createModel. It
     * relies on initDataFromIntent having filled imagePath, isThings, backGround, onlyCut and
     * pic_select.
     */
    @Override
    public void initView() {
        if (pic_select) {
            PostEeventUtils.post(this, "", isThings == 1 ? "10046" : "10043");
        }
        cachePath = FileKit.getAssetsCachePath(this, "/uncompress");
        picAssetsModel = new DownloadNewAssetsModel(this, cachePath);
        lsouiSource = LSOUISource.getInstance(this);

        // Alpha 220 out of 255 leaves the size label's background slightly see-through.
        txt_size_Show.getBackground().setAlpha(220);

        free_file_name = Storage.getString(ContextUtils.getContext(), "free_file_name");

        titleAdapter = new CutColorAdapter(this);
        cutBgAdapter = new CutBgAdapter(this);
        createItemAdapter = new CreateNewItemAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(createItemAdapter);

        jwt = Storage.getString(ContextUtils.getContext(), "jwt");
        client_Id = FufeiCommonDataUtil.getUserId(this);

        // The magnifier starts as a 140dp square pinned to the left; onEvent moves it to the
        // gravity sent with each touch event.
        myImageVIew2.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dip2px(this, 140), ScreenUtils.dip2px(this, 140),
                Gravity.LEFT));


        CenterLayoutManager manager = new CenterLayoutManager(this, CenterLayoutManager.HORIZONTAL, false);

        recyclerView_hor.setLayoutManager(manager);
        recyclerView_hor.setAdapter(titleAdapter);

        // Only a template passed in the intent starts with a committed background; a plain cut
        // starts without one.
        if (Utils.isEmpty(backGround)) {
            isBg_Final = false;
        } else {
            isBg_Final = true;
        }

        initClickEvent();

        // First pass with isFirst true: a template goes through the download, unpack and layout
        // path, and a null template goes straight to matting through initPic(0).
        createModel(backGround, true, ViewUtils.getImageView(layout_opertion));


        list = Utils.getCutItemList(Utils.parseCutJson(Utils.getCutColor()), 0, this);

        cutBgAdapter.setList(list);

        // Keeps the thumb in step with the leftValues default of 25.
        seekBar.setProgress(25f);

        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without asking only when nothing was moved and no cut was made; otherwise
                // the user must confirm discarding the edit.
                if (!ViewUtils.isMove(layout_opertion) && !isMove && !isCut) {
                    backAnimActivity();
                } else {
                    new ShowDialog(CuttingActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
                        @Override
                        public void onClick() {
                            backAnimActivity();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });


        // Runs before every draw pass and places the create_bg hint two thirds of the way across
        // main_imageview2. For example, a window x of 100 and a width of 90 give a left margin of
        // 160. Returning true lets the frame draw.
        main_imageview2.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                main_imageview2.getLocationInWindow(location);
                int x = location[0];
                int y = location[1];

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) create_bg.getLayoutParams();

                layoutParams.leftMargin = x + main_imageview2.getWidth() * 2 / 3;

                create_bg.setLayoutParams(layoutParams);

                return true;
            }
        });

    }

    private void initClickEvent() {

        mattingPageLayout.setOnClickItemInterface(CuttingActivity.this);

        //保存分享
        getCustomeTitleBar().getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a login first; a non-VIP user is sent to payment when the settings
                // flag is on.
                if (!Utils.isLogin()) {
                    ActivityUtil.toDialog(CuttingActivity.this);
                } else {
                    ImageView imageView = ViewUtils.getImageView(layout_opertion);
                    // The background ImageView is hidden while the layout is rendered so an
                    // uncommitted background does not appear in the shared image; it is shown
                    // again after saving.
                    if (!isBg_Final && imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }

                    if (!Utils.isVip() && AppApplication.settingsBean.state) {
                        ActivityUtil.toPay(CuttingActivity.this);
                    } else {
                        // Renders the whole sticker layout to a bitmap and saves it under the user
                        // id before the share sheet opens.
                        String path = FileUtils.savePhoto(CuttingActivity.this, CuttingActivity.this.client_Id, ViewUtils.getStickerLayout(layout_opertion).createBitmap());
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                        }
                        FileUtil.sharePic(CuttingActivity.this, path);
                    }
                }
            }
        });


        cutBgAdapter.setItemClickInterface(new CutBgAdapter.itemClickInterface() {
            @Override
            public void select(CutBGItemBean cutBGItemBean) {
                // A colour or picture choice replaces any template selection, and addImageView
                // gives the new background a fresh view so bgShow can restore the old one on
                // cancel.
                createItemAdapter.deSelectedAll();
                addImageView();
                // Every code except 134 (open picker) and 135 (placeholder) stores the item's
                // colour, so start_color keeps its earlier value for those two codes.
                if (!Utils.isEmpty(cutBGItemBean) && cutBGItemBean.getCode() != 134) {
                    if (cutBGItemBean.getCode() == 135) {

                    } else {
                        start_color = cutBGItemBean.getStart_color();
                    }
                }
                // Code 135 returns to the placeholder image, resized to the current background
                // size (imageWidth by imageHeight), and marks the pending choice as no background.
                if (!Utils.isEmpty(cutBGItemBean) && cutBGItemBean.getCode() == 135) {
                    isBg = false;
                    if (!Utils.isEmpty(selectList)) {
                        selectList.clear();
                    }
                    Bitmap assetsBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_file_activity_bg);
                    Bitmap bitmap = BitmapUtil.resizeByWH(assetsBitmap, imageWidth, imageHeight);
                    if (ViewUtils.getImageView(layout_opertion) != null) {
                        ViewUtils.getImageView(layout_opertion).setImageBitmap(bitmap);
                    }
                } else {
                    // Code 134 opens the picker with request 127, which onActivityResult loads as
                    // a picture background; any other code fills a bitmap of frame width by
                    // sticker layout height with the item's colour.
                    if (!Utils.isEmpty(cutBGItemBean) && cutBGItemBean.getCode() == 134) {
                        SelectPicUtil.getInstance().selectPic(CuttingActivity.this, 127);
                    } else {
                        //背景颜色填充
                        isBg = true;
                        ViewUtils.getImageView(layout_opertion).setImageBitmap(BitmapUtils.createBitmap(ViewUtils.getFrameLayout(layout_opertion).getWidth(), ViewUtils.getStickerLayout(layout_opertion).getHeight(), cutBGItemBean.getStart_color()));
                    }
                }
                // Removes the stickers kept for the old background, and isChange lets image_select
                // or image_delete know there is a pending change to confirm or undo.
                ViewUtils.removeView(layout_opertion, stickers);
                isChange = true;
            }
        });

        ViewUtils.getStickerLayout(layout_opertion).setOnStickerOperationListener(this);

        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Stores the raw float on every move; the label and the brush are only updated
                // when the drag ends.
                leftValues = leftValue;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The label shows the rounded value but the brush gets the truncated one: 24.6
                // shows "25" while setOutDraw receives 24.
                int left = Math.round(leftValues);
                txt_seek_value.setText(String.valueOf(left));
                paintPathView.setOutDraw(isOut, (int) leftValues, false, true, true, true);
            }
        });

        titleAdapter.setOnItemClick(new CutColorAdapter.OnItemClick() {
            @Override
            public void onClick(CreateNewTitleBean.DataBean dataBean, int position) {
                // Type -123 shows the custom list, -124 shows the colour adapter, and any other
                // type loads page 1 of that category from the server.
                if (dataBean.getType() == -123) {
                    recyclerView.setAdapter(createItemAdapter);
                    createItemAdapter.setList(Utils.getNewCustom(),true);
                } else {
                    if (dataBean.getType() == -124) {
                        recyclerView.setAdapter(cutBgAdapter);
                    } else {
                        getBgDetail(dataBean, 1);
                        recyclerView.setAdapter(createItemAdapter);
                    }
                }
                recyclerView_hor.smoothScrollToPosition(position);
            }
        });

        createItemAdapter.setOnItemClick(new CreateNewItemAdapter.onItemClick() {
            @Override
            public void onClick(CreateNewDetailBean.DataBeanX.DataBean imageChooseBgBean) {
                cutBgAdapter.deSelectedAll();
                // Id -999 is the placeholder that getBgDetail puts first on page 1 and means no
                // background; -99 opens the picker with request 127.
                if (imageChooseBgBean.getId() == -999) {
                    if (!Utils.isEmpty(selectList)){
                        selectList.clear();
                    }
                    noBg();
                } else if (imageChooseBgBean.getId() == -99) {
                    SelectPicUtil.getInstance().selectPic(CuttingActivity.this, 127);
                } else {
                    // A real template: isBg is set and start_color is cleared so the save path
                    // does not paint a colour.
                    last_Id = imageChooseBgBean.getId();
                    isBg = true;
                    start_color = null;
                    imageChooseBgBean.setModel(true);
                    // A fresh operation view is added before the template loads. Passing isFirst
                    // false makes initPerson swap the template's person layers for the current
                    // cutouts through put_List.
                    ViewUtils.addOpertionView(CuttingActivity.this, layout_opertion, CuttingActivity.this);
                    createModel(imageChooseBgBean, false, ViewUtils.getImageView(layout_opertion));
                }
                isChange = true;
            }
        });

        //配置LoadMoreForRecyclerView
        new LoadMoreForRecyclerView(recyclerView, new LoadMoreForRecyclerView.LoadMoreListener() {
            @Override
            public void loadListener() {
                // Asks for the next page of the category last loaded by getBgDetail, which also
                // stores that page on curretBean.
                getBgDetail(curretBean, curretBean.getCurrentPage() + 1);
            }
        });
    }

    /**
     * 0 shows the person or object cut title picked by isThings, 1 shows the change-background
     * title, and any other value shows the manual-optimize title.
     */
    private void initTitle(int type) {
        if (type == 0) {
            getCustomeTitleBar().getCenterTextView().setText(isThings == 0 ? "人物抠图" : "物品抠图");
        } else if (type == 1) {
            getCustomeTitleBar().getCenterTextView().setText("更换背景");
        } else {
            getCustomeTitleBar().getCenterTextView().setText("手动优化");
        }
    }


    /**
     * Delivered on the main thread because it changes views. Type 0x7a carries a TouchBit with the
     * magnifier image, and type 0xb4 opens the picker with request 180.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseBusBean event) {
        if (event.Type == 0x7a) {
            TouchBit touchBit = (TouchBit) event;
            if (!Utils.isEmpty(touchBit.getEvent().touchBitamp)) {
                myImageVIew2.setVisibility(View.VISIBLE);
                // An x of -1 keeps the magnifier where it is; any other value is used as the
                // layout gravity for its new place.
                if (touchBit.getEvent().x != -1) {
                    myImageVIew2.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dip2px(this, 140),
                            ScreenUtils.dip2px(this, 140),
                            touchBit.getEvent().x));

                }
                myImageVIew2.setImageBitmap(touchBit.getEvent().touchBitamp);
            } else {
                // With no bitmap, the magnifier is hidden and pinned back to the left for the next
                // touch.
                myImageVIew2.setVisibility(View.GONE);

                myImageVIew2.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dip2px(this, 140),
                        ScreenUtils.dip2px(this, 140),
                        Gravity.LEFT));
            }
            // A finished stroke changes the undo and redo stacks, so their buttons are refreshed
            // here.
            initList();
        } else if (event.Type == 0xb4) {
            SelectPicUtil.getInstance().selectPic(this, 180);
        }
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // Reads all launch values from the extras bundle, so the intent must carry one; a missing
        // key falls back to null, 0 or false.
        imagePath = getIntent().getExtras().getString("file_path");
        isThings = getIntent().getExtras().getInt("file_type");
        backGround = getIntent().getExtras().getParcelable("file_create_bg");
        onlyCut = getIntent().getExtras().getBoolean("cut_only");
        pic_select = getIntent().getExtras().getBoolean("is_pic_select");
    }


    /**
     * Entry point for both the first load and each template tapped later. With isFirst true it
     * switches to template-preview mode, and with a null bean it starts matting instead.
     */
    private void createModel(CreateNewDetailBean.DataBeanX.DataBean bean, boolean isFirst, ImageView imageView) {
        if (isFirst) {
            initModel(0);
        }

        if (!Utils.isEmpty(bean)) {
            MoveActionClick.getInstance().advertClick(this, "create_background", "0", bean.getId() + "");
            // A template already unpacked goes straight to layout; otherwise it is downloaded,
            // unzipped into cachePath under its unzip name, and its file path is pointed at that
            // folder.
            if (bean.isHasDownloaded()) {
                lsouiSource.detailBean = bean;
                initJson(isFirst, imageView);
            } else {
                picAssetsModel.loadAssets(bean, new OnLoadAssetListener<CreateNewDetailBean.DataBeanX.DataBean>() {
                    @Override
                    public void onPrepare() {
                        showLoading("模板下载中", true);
                    }

                    @Override
                    public void onLoadFail(Throwable error) {
                        bean.setHasDownloaded(false);
                        hideLoading();
                    }

                    @Override
                    public void onLoadComplete(CreateNewDetailBean.DataBeanX.DataBean serverBean) {
                        // If the loading dialog was dismissed before the download finished, the
                        // zip is deleted and nothing is applied.
                        if ((loadingUtil != null) && (!loadingUtil.isShowing())) {
                            FileKit.deleteFile(serverBean.getFilePath());
                            return;
                        }
                        try {
                            // When unzipping fails, the dialog closes and the bean keeps its
                            // not-downloaded flag, so the next tap tries the download again.
                            String unzipName = StringUtils.getInstance(CuttingActivity.this).getUnzipName(serverBean.getTemplateFileName());
                            ZipUtils.unzipFile(serverBean.getFilePath(), cachePath + "/" + unzipName);
                            serverBean.setFilePath(cachePath + "/" + unzipName);
                        } catch (IOException e) {
                            e.printStackTrace();
                            hideLoading();
                            return;
                        }
                        // The bean is marked downloaded only after the folder exists, and it
                        // becomes the shared detailBean before initJson reads it.
                        bean.setHasDownloaded(true);
                        lsouiSource.detailBean = bean;
                        initJson(isFirst, imageView);
                        hideLoading();
                    }
                }, false);
            }
        } else {
            // No template: go straight to matting the photo from the intent.
            initPic(0);
        }
    }

    private void initPic(int imageChoose) {
        // Without a photo path there is nothing to cut and the screen stays as it is.
        if (imagePath == null) {
            return;
        }

        // The full-screen preview of the source photo appears on the first cut and when a picture
        // is added, but not when a sticker is replaced.
        if (isFirst || isClickAdd) {
            cutInitView(0);
        }

        // Glide decodes the photo only to record its original size; the file itself is then
        // compressed and uploaded by lubanMethod.
        Glide.with(this).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (bitmap != null) {
                    normalW = bitmap.getWidth();
                    normalH = bitmap.getHeight();
                    lubanMethod(new File(imagePath));
                }
            }
        });
    }

    @Override
    public void onKeyDown() {
        // Same rule as the title bar back button: confirm before leaving once anything was moved
        // or cut.
        if (isMove || ViewUtils.isMove(layout_opertion) || isCut) {
            new ShowDialog(this, "提示", "确认放弃当前编辑吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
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
        // A cancelled or failed pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 100 brings a new source photo and restarts the first-cut flow.
                case 100:
                    if (data != null && data.getExtras() != null) {
                        isFirst = true;
                        imagePath = data.getStringExtra("file_path");
                        initPic(0);
                    }
                    break;
                // Request 127 is a picture background: a new view is added, the frame is set to
                // wrap content, then sized to the decoded bitmap once Glide delivers it.
                case 127:
                    isBg = true;
                    start_color = null;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    addImageView();
                    //显示底图布局
                    initParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.getFrameLayout(layout_opertion), ViewUtils.getStickerLayout(layout_opertion));
                    //显示底图图片
                    Glide.with(this).asBitmap().load(PictureUtils.parsePath(selectList)).apply(new RequestOptions().centerInside()).into(new ImageViewTarget<Bitmap>(ViewUtils.getImageView(layout_opertion)) {

                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource == null) {
                                return;
                            }
                            // The picture's own size becomes the background size used for saving
                            // and for the "WxHpx" label.
                            imageWidth = resource.getWidth();
                            imageHeight = resource.getHeight();
                            initParams(resource.getWidth(), resource.getHeight(), ViewUtils.getFrameLayout(layout_opertion), ViewUtils.getStickerLayout(layout_opertion));
                            ViewUtils.getTextView(layout_opertion).setVisibility(View.VISIBLE);
                            ViewUtils.getTextView(layout_opertion).setText(CuttingActivity.this.imageWidth + "x" + CuttingActivity.this.imageHeight + "px");
                            ViewUtils.getImageView(layout_opertion).setImageBitmap(resource);
                        }
                    });
                    // Clears the stickers kept for the previous background.
                    ViewUtils.removeView(layout_opertion, stickers);
                    break;
                // Request 180 posts its statistics event and then falls through to the 150 branch,
                // so it re-cuts with the new photo in the same way.
                case 180:
                    PostEeventUtils.post(this, "", "10039");
                // Request 150 re-cuts the picked photo. If a sticker was double-tapped,
                // photoSuccess routes the result to addModelStick so only that sticker changes.
                case 150://更换人物
                    selectList = PictureSelector.obtainMultipleResult(data);
                    imagePath = PictureUtils.parsePath(selectList);
                    path = imagePath;
                    initPic(150);
                    break;
                // Request 120 adds a picture as a new sticker: isClickAdd makes photoSuccess add a
                // sticker, and clearing isFirst stops the first-cut setup from running again.
                case 120:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    imagePath = PictureUtils.parsePath(selectList);
                    path = imagePath;
                    isClickAdd = true;
                    isFirst = false;
                    iv_img_show.setVisibility(View.VISIBLE);
                    initPic(0);
                    break;
            }
        }
    }

    /**
     * Clears back_Path, then reads the layer list from the template folder and applies it.
     */
    private void initJson(boolean isFirst, ImageView imageView) {
        back_Path = "";
        if (lsouiSource.detailBean != null) {
            // The template folder holds one description file, found by type filter; it is parsed
            // into an ordered layer list.
            String fileType = FileKit.filterFileType(new File(lsouiSource.detailBean.getFilePath()), false);
            List<BackgroundModel> list = JsonParseUtil.getInstance(this).paseBackground(lsouiSource.detailBean.getFilePath() + "/" + fileType);
            setImageBg(list, isFirst, imageView);
        }
    }

    private void setImageBg(List<BackgroundModel> list, boolean isFirst, ImageView imageView) {
        if (!Utils.isEmpty(list)) {
            // The first entry is always the background image; initBg hands the rest to
            // setBgLocation as stickers.
            BackgroundModel bean = list.get(0);
            initBg(bean, list, isFirst, imageView);
        }
    }

    /**
     * Builds one template layer as a sticker. Names containing "person" become person stickers,
     * others background stickers.
     */
    private void initPerson(BackgroundModel bean, boolean isFirst, boolean isLast) {
        String filePath = lsouiSource.detailBean.getFilePath() + "/" + bean.getPhotoName();
        // A layer image that cannot be read shows a toast, and that layer is skipped.
        Bitmap bp = FileKit.iconBitmap(this, filePath);
        if (bp == null) {
            ToastUtils.showToast("资源加载异常！");
            return;
        }
        // Scales the layer by the template-to-bitmap ratios and converts its template position to
        // view coordinates.
        BitmapModel bm = BitmapUtil.resizeImage(bp, screenwidthScale, sreenheightScale, bean.getX(), bean.getY());
        DrawableSticker sticker = new DrawableSticker(FileUtil.getBitmapFromBitmap(bm.getBitmap(), this), filePath, filePath, bm.getBitmap().getWidth(), bm.getBitmap().getHeight(), bm.getX(), bm.getY(), bm.getBitmap(), screenwidthScale, sreenheightScale);
        // On first load each layer goes straight into the sticker layout, with person layers added
        // through addPersonSticker so they keep their scale ratios.
        if (isFirst) {
            if (bean.getPhotoName().contains("person")) {
                ViewUtils.getStickerLayout(layout_opertion).addPersonSticker(sticker, bm.getX(), bm.getY(), screenwidthScale, sreenheightScale);
            } else {
                ViewUtils.getStickerLayout(layout_opertion).addBackGroundSticker(sticker, bm.getX(), bm.getY());
            }
        } else {
            // When a template is applied over an edit, each person slot is filled with the user's
            // current cutouts from replacePerson and everything is collected in put_List.
            if (bean.getPhotoName().contains("person")) {
                if (put_List != null) {
                    put_List.addAll(replacePerson(sticker));
                }
            } else {
                if (put_List != null) {
                    put_List.add(sticker);
                }
            }
            // Only the last layer clears the layout and re-adds all collected stickers in order.
            // This keeps the layout from being empty or half-built between the posted layer
            // callbacks.
            if (isLast) {
                if (ViewUtils.getStickerLayout(layout_opertion) != null) {
                    ViewUtils.getStickerLayout(layout_opertion).removeAllStickers();
                }
                if (!Utils.isEmpty(put_List)) {
                    for (int i = 0; i < put_List.size(); i++) {
                        // Foreground flags decide which add method is used; positions and scales
                        // come from the stickers as built.
                        if (put_List.get(i).isForeBackground()) {
                            ViewUtils.getStickerLayout(layout_opertion).addBackGroundSticker(put_List.get(i), put_List.get(i).getCenterX(), put_List.get(i).getCenterY());
                        } else {
                            ViewUtils.getStickerLayout(layout_opertion).addPersonSticker(put_List.get(i), put_List.get(i).getCenterX(), put_List.get(i).getCenterY(), put_List.get(i).getScreenwidthScale(), put_List.get(i).getSreenheightScale());
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one new sticker for each person sticker currently in the first sticker layout, each
     * fitted into the template's person slot. With no current stickers, the template's own person
     * layer is used.
     */
    private List<Sticker> replacePerson(DrawableSticker drawableSticker) {
        List<Sticker> stickers = new ArrayList<>();
        List<Sticker> list = ViewUtils.getFirstStickerLayout(layout_opertion).getStickers();
        if (Utils.isEmpty(list)) {
            stickers.add(drawableSticker);
            return stickers;
        }
        for (int i = 0; i < list.size(); i++) {
            Sticker sticker = list.get(i);
            // Background layers and null entries are not user cutouts and are skipped.
            if (Utils.isEmpty(sticker) || sticker.isForeBackground()) {
                continue;
            }
            String path = sticker.getPath();
            String normalPath = sticker.getNormalPath();
            Bitmap bitmap = FileKit.iconBitmap(this, path);
            float widthRatio = (float) drawableSticker.getWidth() / bitmap.getWidth();
            float heightRatio = (float) drawableSticker.getHeight() / bitmap.getHeight();
            // When the slot is smaller than the cutout in both directions, the smaller ratio
            // shrinks it to fit inside; otherwise the larger ratio is used. A 200x300 slot with a
            // 400x400 cutout gives 0.5 (200x200). A 500x300 slot gives 1.25 (500x500).
            if (drawableSticker.getWidth() < bitmap.getWidth() && drawableSticker.getHeight() < bitmap.getHeight()) {
                scaleFactor = widthRatio < heightRatio ? widthRatio : heightRatio; // 选择较小的缩放比例
            } else {
                scaleFactor = widthRatio > heightRatio ? widthRatio : heightRatio; // 选择较大的缩放比例
            }
            Bitmap createBp = BitmapUtil.resizeImage(bitmap, scaleFactor);
            // getCenterX is used as the slot's left edge here, so half the width is added to find
            // the centre. A slot at 100 with width 200 has its centre at 200, and a 200px-wide
            // scaled cutout starts again at 100.
            float centerX = drawableSticker.getCenterX() + drawableSticker.getWidth() / 2;
            float centerY = drawableSticker.getCenterY() + drawableSticker.getHeight() / 2;
            float x = centerX - createBp.getWidth() / 2;
            float y = centerY - createBp.getHeight() / 2;
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
                    bitmap);
            // Keeps the cutout's path and original-photo path so later crops and manual edits find
            // the right files.
            DrawableSticker newSticker = new DrawableSticker(bitmapDrawable, path, normalPath, createBp.getWidth(), createBp.getHeight(), x, y, bitmap, scaleFactor, scaleFactor);
            newSticker.setForeBackground(false);
            stickers.add(newSticker);
        }

        return stickers;
    }

    /**
     * Loads the template background into the given view and records its size. initParams then
     * sizes the layout to it before any layer is placed.
     */
    private void initBg(BackgroundModel bean, List<BackgroundModel> list, boolean isFirst, ImageView imageView) {
        back_Path = lsouiSource.detailBean.getFilePath() + "/" + bean.getPhotoName();
        Glide.with(this).asBitmap().load(back_Path).apply(new RequestOptions().centerInside()).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                if (resource == null) {
                    return;
                }
                imageWidth = resource.getWidth();
                imageHeight = resource.getHeight();
                imageView.setImageBitmap(resource);
                ViewUtils.getTextView(layout_opertion).setVisibility(View.VISIBLE);
                ViewUtils.getTextView(layout_opertion).setText(CuttingActivity.this.imageWidth + "x" + CuttingActivity.this.imageHeight);
                // For example, a 1080px-wide bitmap from a template declared 2160 wide gives a
                // scale of 0.5, which every layer's size and position is multiplied by.
                screenwidthScale = (float) resource.getWidth() / lsouiSource.detailBean.getWidth();
                sreenheightScale = (float) resource.getHeight() / lsouiSource.detailBean.getHeight();
                initParams(imageWidth, imageHeight, ViewUtils.getFrameLayout(layout_opertion), ViewUtils.getStickerLayout(layout_opertion));
                // Layers are placed only after this point, because they need the scales just
                // computed.
                setBgLocation(list, isFirst, imageView);
            }
        });
    }

    /**
     * Queues every layer after the background, one at a time, onto the view's message queue so
     * they run after the current layout pass, in list order.
     */
    private void setBgLocation(List<BackgroundModel> list, boolean isFirst, ImageView imageView) {
        if (put_List != null) {
            put_List.clear();
        }

        // Index 0 is the background already shown by initBg; a single-entry list posts nothing.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                continue;
            }
            int finalI = i;
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // Index and list are captured per runnable, so isLast is true only for the
                    // final entry and triggers the batch flush in initPerson.
                    isLast = finalI == list.size() - 1;
                    initPerson(list.get(finalI), isFirst, isLast);
                }
            });
        }
    }

    /**
     * Marks the matting page as failed, posts the failure statistic, and offers a retry that
     * re-sends imagePath (the compressed file once Luban succeeded) to the endpoint picked by
     * isThings. Cancelling leaves the failed page up.
     */
    private void onFaile() {
        mattingPageLayout.setfail();
        PostEeventUtils.post(this, "", isThings == 1 ? "10066" : "10065", true);
        ShowDialog showDialog = new ShowDialog(this, "提示", "制作失败，是否立即重试?", "重试", "");
        showDialog.setItemClickListener(new ShowDialog.OnItemClickListener() {
            @Override
            public void onClick() {
                PostEeventUtils.post(CuttingActivity.this, "", isThings == 1 ? "10068" : "10067");
                if (isThings == 0) {
                    getNetPhoto(imagePath);
                } else {
                    getNetPhoto2(new File(imagePath));
                }
            }

            @Override
            public void onCancel() {
                return;
            }
        });
        return;
    }

    private void getNetPhoto(String path) {
        mattingPageLayout.loading();
        // The whole file goes in the request as base64, with its MD5 passed next to it.
        String imageBase64 = ImageUtils.imageToBase64(path);
        String md5 = MD5.getFileMd5(new File(path));
        Map<String, String> map = new HashMap<>();
        // The person endpoint expects the key "image_base64"; the object endpoint below uses
        // "imageBase64".
        map.put("image_base64", imageBase64);
        ApiService.ApiListener apiListener = new ApiService.ApiListener() {
            @Override
            public void onSuccess(String data, int statusCode) {
                cutSuccess(data, path);
            }

            @Override
            public void onFailure(String message, int statusCode) {
                onFaile();
                ToastUtils.showToast(message);
            }

            @Override
            public void onLoading(long loadedSize, long totalSize) {
            }
        };
        // Success hands the raw reply to cutSuccess; a failure shows the retry dialog and the
        // server message.
        ApiService.getPhoto(apiListener, map, md5);
    }

    private void getNetPhoto2(File file) {
        mattingPageLayout.loading();
        String imageBase64 = ImageUtils.imageToBase64(file.getPath());
        String md5 = MD5.getFileMd5(file);
        Map<String, String> map = new HashMap<>();
        // Object matting uses the key "imageBase64" and its own endpoint.
        map.put("imageBase64", imageBase64);
        ApiService.ApiListener apiListener = new ApiService.ApiListener() {
            @Override
            public void onSuccess(String data, int statusCode) {
                // isCut is set before the reply is parsed, so even a reply that then fails the
                // code check makes leaving ask for confirmation.
                isCut = true;
                cutThingsSuccess(data, file.getPath());
            }

            @Override
            public void onFailure(String message, int statusCode) {
                // Unlike the person endpoint, a failure here shows only the retry dialog, without
                // the server message.
                onFaile();
            }

            @Override
            public void onLoading(long loadedSize, long totalSize) {
            }
        };
        ApiService.getThingsPhoto(apiListener, map, md5);
    }

    /**
     * Accepts the person reply only when it parses and has code 200. It then switches to edit
     * mode, writes the RGBA image to a new PNG and passes it to photoSuccess.
     */
    private void cutSuccess(String data, String imagePath) {
        mattingPageLayout.success();
        MattingResBean bean = JsonUtil.parseJsonToBean(data, MattingResBean.class);
        // A missing body or any other code goes to the same retry path as a network failure.
        if (Utils.isEmpty(bean) || bean.getCode() != 200) {
            //制作失败
            onFaile();
            return;
        }
        isCut = true;
        imageView.setVisibility(View.GONE);
        onResponse(0);
        // Edit mode: the save button now saves, the tool bar is shown, and the template preview
        // image is hidden.
        initModel(1);
        layout_opetion.setVisibility(View.VISIBLE);
        layout_save.setVisibility(View.VISIBLE);
        iv_img_show.setVisibility(View.GONE);
        // Each cutout gets a new file named by the current time in milliseconds, so earlier
        // cutouts on disk are not overwritten.
        String photo_name = String.valueOf(System.currentTimeMillis());
        String nowPath = FileUtil.basePath + photo_name + ".png";
        FileCopyUtil.base64ToFile(bean.getData().getRgba_base64(), new File(nowPath));
        photoSuccess(nowPath);
    }


    /**
     * Turns a saved cutout file into stickers and finishes the first-cut UI. It returns early if
     * the file is missing or the activity is closing.
     */
    private void photoSuccess(String nowPath) {
        // Only the first success of this activity posts, and isCreateSelect picks the id for a cut
        // started from the preview's save button.
        if (!isPost) {
            if (isCreateSelect){
                PostEeventUtils.post(this, "", "10040", true);
            }else {
                PostEeventUtils.post(this, "", isThings == 1 ? "10047" : "10044", true);
            }
            isPost = true;
        }

        File file = new File(nowPath);
        // Without the PNG there is nothing to place.
        if (!file.exists()) {
            return;
        }

        if (isFinishing()) return;
        if (isDestroyed()) return;

        // For non-VIP users, a successful cut calls updateFree and clears the "ad_free_time" flag.
        if (!Utils.isVip()) {
            ApiService.updateFree(false, 1);
            Storage.saveBoolean(this, "ad_free_time", false);
        }

        if (isFinishing()) return;
        if (isDestroyed()) return;
        Bitmap fileBm = BitmapUtils.getBitmap(file.getPath());

        // The source photo is resized to the cutout's size so the mask and the original line up
        // pixel for pixel for manual optimize; the copy is saved as orgin_Path.
        Bitmap chooseBm = BitmapUtil.resizeImage2(imagePath, fileBm.getWidth(), fileBm.getHeight());

        String orgin_Path = FileUtils.saveInImage(chooseBm);

        // normalPath tracks the latest cutout and is what a cancelled manual edit shows.
        normalPath = file.getPath();

        // Read as (isFirst and a template) or a pending replacement: either case updates existing
        // person stickers through addModelStick instead of adding a new one.
        if (isFirst && !Utils.isEmpty(backGround) || replace_Sticker != null) {
            addModelStick(file.getPath(), orgin_Path);
        } else {
            // An added picture becomes a new sticker on top of the current layout, keeping the
            // original photo size for later saves.
            if (isClickAdd) {
                sticker = new DrawableSticker(FileUtil.getBitmapFromBitmap(fileBm,this), file.getPath(), orgin_Path, fileBm.getWidth(), fileBm.getHeight(), chooseBm, fileBm);
                sticker.setNormalHeight(normalH);
                sticker.setNormalWidth(normalW);
                ViewUtils.getStickerLayout(layout_opertion).addSticker(sticker);
            } else {
                // The first cut of a plain photo adds the single sticker and puts the placeholder
                // behind it. Later cuts on this branch only update the UI.
                if (isFirst) {
                    sticker = new DrawableSticker(FileUtil.getBitmapFromBitmap(fileBm,this), file.getPath(), orgin_Path, fileBm.getWidth(), fileBm.getHeight(), chooseBm, fileBm);
                    sticker.setNormalHeight(normalH);
                    sticker.setNormalWidth(normalW);
                    ViewUtils.getStickerLayout(layout_opertion).addSticker(sticker);
                    noBg();
                }
            }
        }

        // The create-background hint keeps showing until the user has opened the background panel
        // once, since ll_switch_bg saves that flag.
        if (!Storage.getBoolean(this, "create_bg_show")) {
            create_bg.setVisibility(View.VISIBLE);
        }

        // The tutorial animation plays on the first cut ever; the flag is saved right away, so it
        // shows once even if not tapped.
        if (!Storage.getBoolean(this, "first_cutting")) {
            layout_anim.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
            layout_anim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_anim.setVisibility(View.GONE);
                    lottieAnimationView.cancelAnimation();
                }
            });
            Storage.saveBoolean(this, "first_cutting", true);
        }

        layout_container.setVisibility(View.VISIBLE);

    }

    /**
     * Object counterpart of cutSuccess: the same code-200 check, mode switch and PNG write, with
     * the image taken from imageBase64.
     */
    private void cutThingsSuccess(String data, String imagePath) {
        mattingPageLayout.success();
        CutThingsBean bean = JsonUtil.parseJsonToBean(data, CutThingsBean.class);
        if (Utils.isEmpty(bean) || bean.getCode() != 200) {
            //制作失败
            onFaile();
            return;
        }
        imageView.setVisibility(View.GONE);
        onResponse(0);
        initModel(1);
        layout_opetion.setVisibility(View.VISIBLE);
        layout_save.setVisibility(View.VISIBLE);
        iv_img_show.setVisibility(View.GONE);
        String photo_name = String.valueOf(System.currentTimeMillis());
        String nowPath = FileUtil.basePath + photo_name + ".png";
        // The isCut flag for this path is set in getNetPhoto2 before parsing.
        FileCopyUtil.base64ToFile(bean.getData().getImageBase64(), new File(nowPath));
        photoSuccess(nowPath);
    }

    /**
     * 0 highlights the keep (in) brush and 1 the erase (out) brush; any other value leaves both
     * plain.
     */
    public void initIcon(int imageChoose) {
        image_In.setImageDrawable(getResources().getDrawable(imageChoose == 0 ? R.mipmap.icon_in_select : R.mipmap.icon_in));
        image_Out.setImageDrawable(getResources().getDrawable(imageChoose == 1 ? R.mipmap.icon_out_select : R.mipmap.icon_out));
        txt_in.setTextColor(imageChoose == 0 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.grey_999));
        txt_out.setTextColor(imageChoose == 1 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.grey_999));
    }

    /**
     * Compresses the photo, then sends it for matting. The title bar is hidden until initModel
     * shows it again on success.
     */
    private void lubanMethod(File file) {
        getCustomeTitleBar().setVisibility(View.GONE);
        // Luban leaves files of 3072 KB or less uncompressed, keeps the alpha channel, and skips
        // empty paths. On success imagePath is replaced by the compressed file, so retries and the
        // original-photo resize use it.
        Luban.with(this)
                .load(file)
                .ignoreBy(3072)
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String filePath) {
                        return !TextUtils.isEmpty(filePath);
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        // With no compressed file the original path is sent unchanged.
                        if (!Utils.isEmpty(compressedFile)) {
                            imagePath = compressedFile.getPath();
                        }
                        if (isThings == 0) {
                            getNetPhoto(imagePath);
                        } else {
                            getNetPhoto2(new File(imagePath));
                        }
                    }

                    // A compression error starts no matting request; it fails like a cut.
                    @Override
                    public void onError(Throwable e) {
                        onFaile();
                    }
                }).launch();
    }

    /**
     * Handles the tool bar, the manual-optimize editor, the background panel and save; each case
     * below is one button.
     */
    @OnClick({R.id.layout_in, R.id.layout_init, R.id.image_go_first, R.id.image_redo,
            R.id.layout_out, R.id.layout_save, R.id.ll_switch_bg,
            R.id.image_delete, R.id.image_select, R.id.ll_manual_optimize, R.id.choose_size_delete, R.id.choose_size_add, R.id.ll_adjustdimension, R.id.ll_adjust_size,
            R.id.txt_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Applies the manual edit off the main thread: the brush paths are applied to both the
            // cutout and the aligned original, the two are fused and saved, and resetStick redraws
            // the sticker and posts 290 to close the editor.
            case R.id.choose_size_add:
                if (sticker == null) return;
                showDialog("加载中");
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Both bitmaps are built at the cutout's size so the paths hit the same
                        // pixels in each.
                        Bitmap snap_Bitmap = BitmapUtils.getBitmap(sticker.getPath());
                        Bitmap bitmap1 = BitmapUtils.createBitmap(snap_Bitmap, paintPathView.getPathList(), snap_Bitmap.getWidth(), snap_Bitmap.getHeight());

                        Bitmap orgin_bitmap = BitmapUtils.getBitmap(sticker.getNormalPath());

                        Bitmap bitmap2 = BitmapUtils.createOrgBtimap(orgin_bitmap, paintPathView.getPathList(), snap_Bitmap.getWidth(),
                                snap_Bitmap.getHeight());

                        Bitmap fuseBitmap = BitmapUtils.fuseBitmap(bitmap1, bitmap2, snap_Bitmap.getWidth(), snap_Bitmap.getHeight());
                        normalPath = FileUtils.saveInImage(fuseBitmap);

                        // The sticker now points at the fused file, and resetStick looks stickers
                        // up by that path.
                        sticker.setCut_Bitmap(fuseBitmap);
                        sticker.setPath(normalPath);
                        resetStick(normalPath);
                    }
                }).start();
                break;
            // Leaves the editor without applying the strokes and brings back the edit UI.
            // resetStick with the unchanged path redraws the sticker and posts 290.
            case R.id.choose_size_delete:
                getCustomeTitleBar().getCenterTextView().setText(isThings == 0 ? getResources().getString(R.string.str_people_cut) : getResources().getString(R.string.str_things_cut));
                layout_save.setVisibility(View.VISIBLE);
                if (!Storage.getBoolean(this, "create_bg_show")) {
                    create_bg.setVisibility(View.VISIBLE);
                }
                layout_container.setVisibility(View.VISIBLE);
                choose_move.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                iv_bg_img2.setVisibility(View.VISIBLE);
                iv_bg_img2.setImageBitmap(BitmapUtils.getBitmap(normalPath));
                paintPathView.setVisibility(View.GONE);
                activity_cutting_seekbar.setVisibility(View.GONE);
                ViewUtils.getStickerLayout(layout_opertion).setVisibility(View.VISIBLE);
                iv_bg_img2.setVisibility(View.GONE);
                if (sticker == null) return;
                resetStick(sticker.getPath());
                break;
            // Sends an image to the crop screen. A single untouched cutout with no background and
            // no colour is exported at the original photo size; anything else is the rendered
            // layout.
            case R.id.ll_adjust_size:
                PostEeventUtils.post(CuttingActivity.this, "event_20_3", isThings == 1 ? "10022" : "10052");
                if (!isBg_Final) {
                    ViewUtils.getImageView(layout_opertion).setVisibility(View.GONE);
                }
                // Reads the first sticker without a size check, so at least one sticker must be
                // present.
                int childCount = ViewUtils.getStickerLayout(layout_opertion).getStickers().size();
                Sticker sticker1 = ViewUtils.getStickerLayout(layout_opertion).getStickers().get(0);
                String path;
                // For example, a 540x720 cutout from a 1080x1440 photo is scaled back to 1080x1440
                // before cropping.
                if (childCount == 1 && sticker1.getCut_Bitmap() != null && !isBg && Utils.isEmpty(start_color) && !ViewUtils.isMove(layout_opertion)) {
                    Bitmap resizeBitmap = BitmapUtils.resizeBitmap(sticker1.getCut_Bitmap(), sticker1.getNormalWidth(), sticker1.getNormalHeight());
                    path = FileUtils.saveImage(resizeBitmap);
                } else {
                    Bitmap resizeBitmap = ViewUtils.getStickerLayout(layout_opertion).createBitmap();
                    path = FileUtils.saveImage(resizeBitmap);
                }

                ViewUtils.getImageView(layout_opertion).setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("file_path", path);
                ActivityUtil.intentActivity(this, CropActivity2.class, bundle);
                break;
            // Opens the brush editor for the touched sticker; background layers cannot be edited.
            case R.id.ll_manual_optimize:
                PostEeventUtils.post(CuttingActivity.this, "event_20_1", isThings == 1 ? "10019" : "10049");
                create_bg.setVisibility(View.GONE);
                if (sticker == null) return;
                if (sticker.isForeBackground()) {
                    ToastUtils.showToast("当前图层暂时不支持替换!");
                    return;
                }
                initTitle(2);
                layout_save.setVisibility(View.GONE);
                layout_container.setVisibility(View.GONE);
                // The editor view takes the cutout's pixel size so strokes map one-to-one onto the
                // mask.
                Bitmap bitmap = BitmapUtils.getBitmap(sticker.getPath());
                getLayoutParams(paintPathView, bitmap);
                showDialog("加载中...");
                // Loading the images happens on a worker thread; message 291 then shows the editor
                // and closes the loading dialog.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        paintPathView.setOutDraw(isOut, (int) leftValues, false, true, true, true);
                        paintPathView.setImageBitmap(BitmapUtils.getBitmap(sticker.getNormalPath()));
                        paintPathView.setWidth(bitmap.getWidth(), bitmap.getHeight());
                        paintPathView.setMaskBitmap(bitmap);
                        paintPathView.initView();
                        Message message = new Message();
                        message.what = 291;
                        if (handler != null) handler.sendMessage(message);
                    }
                }).start();
                break;
            // Adds another picture as a sticker. A dialog is shown first until "add_pic_file_flag"
            // is set, and its cancel button opens the picker with request 120.
            case R.id.ll_adjustdimension:
                PostEeventUtils.post(CuttingActivity.this, "event_20_4", isThings == 1 ? "10021" : "10051");
                if (!Storage.getBoolean(this, "add_pic_file_flag")) {
                    AddPicDialog addPicDialog = new AddPicDialog(this);
                    addPicDialog.setItemClickListener(new AddPicDialog.OnItemClickListener() {
                        @Override
                        public void onCancel() {
                            SelectPicUtil.getInstance().selectPic(CuttingActivity.this, 120);
                        }
                    });
                    return;
                }
                SelectPicUtil.getInstance().selectPic(this, 120);
                break;
            // Opens the background panel. Its hint is marked as seen, and the frame keeps its
            // width while its height is set to -1 (match parent).
            case R.id.ll_switch_bg:
                Storage.saveBoolean(this, "create_bg_show", true);
                create_bg.setVisibility(View.GONE);
                PostEeventUtils.post(CuttingActivity.this, "event_20_2", isThings == 1 ? "10020" : "10050");
                initTitle(1);
                layout_save.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.VISIBLE);
                initParams(ViewUtils.getStickerLayout(layout_opertion).getWidth(), -1, ViewUtils.getFrameLayout(layout_opertion), null);
                // Categories are fetched only while none has been loaded; later visits reuse the
                // lists already shown.
                if (Utils.isEmpty(curretBean)) {
                    getBgList();
                }
                break;
            // Keep-brush mode, applied at the current brush width.
            case R.id.layout_in:
                initIcon(0);
                isOut = false;
                paintPathView.setOutDraw(false, (int) leftValues, false, true, true, true);
                break;
            // Erase-brush mode, applied at the current brush width.
            case R.id.layout_out:
                initIcon(1);
                isOut = true;
                paintPathView.setOutDraw(true, (int) leftValues, false, true, true, true);
                break;
            // In template-preview mode the button starts a new photo pick with request 180 after
            // the permission check. In edit mode it saves to the album after login and VIP checks.
            case R.id.layout_save:
                if (!isChoose) {
                    PostEeventUtils.post(CuttingActivity.this, "event_31", "10014");
                    isMove = true;
                    isCreateSelect = true;
                    ActivityUtil.toPermiss(this, 180);
                } else {
                    PostEeventUtils.post(CuttingActivity.this, "", isThings == 1 ? "10048" : "10045");
                    if (!Utils.isLogin()) {
                        ActivityUtil.toDialog(CuttingActivity.this);
                        return;
                    }
                    if (!Utils.isVip() && AppApplication.settingsBean.state) {
                        ActivityUtil.toPay(CuttingActivity.this);
                    } else {

                        // Without a committed background, the background view is hidden so it does
                        // not get rendered into the saved image.
                        if (!isBg_Final) {
                            ViewUtils.getImageView(layout_opertion).setVisibility(View.GONE);
                        }

                        showDialog("保存中...");
                        // Rendering and writing happen on a worker thread, and message 292 carries
                        // the saved path back.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String path;
                                int childCount = ViewUtils.getStickerLayout(layout_opertion).getStickers().size();
                                Sticker sticker1 = ViewUtils.getStickerLayout(layout_opertion).getStickers().get(0);
                                // Fast path: one untouched sticker with a cut bitmap and either no
                                // committed background or a solid colour is saved at the original
                                // photo size, with no layout rendering.
                                if (childCount == 1 && sticker1.getCut_Bitmap() != null && !isMove && !ViewUtils.isMove(layout_opertion) && (!isBg_Final || !Utils.isEmpty(start_color))) {
                                    Bitmap bgBitmap = null;
                                    // With a committed colour, that colour is drawn behind the
                                    // full-size cutout.
                                    if (isBg_Final && !Utils.isEmpty(start_color)) {
                                        Bitmap resizeBitmap1 = BitmapUtils.resizeBitmap(sticker1.getCut_Bitmap(), sticker1.getNormalWidth(), sticker1.getNormalHeight());
                                        bgBitmap = BitmapUtils.drawBg4Bitmap(Color.parseColor(start_color), Color.parseColor(start_color), resizeBitmap1);
                                    } else {
                                        bgBitmap = BitmapUtils.resizeBitmap(sticker1.getCut_Bitmap(), sticker1.getNormalWidth(), sticker1.getNormalHeight());
                                    }
                                    path = FileUtils.savePhoto(CuttingActivity.this, FufeiCommonDataUtil.getUserId(ContextUtils.getContext()), bgBitmap);
                                } else {
                                    // Otherwise the rendered layout is scaled to the background's
                                    // pixel size, so the saved image matches the background and
                                    // not the screen.
                                    Bitmap resizeBitmap = BitmapUtils.resizeBitmap(ViewUtils.getStickerLayout(layout_opertion).createBitmap(), imageWidth, imageHeight);
                                    path = FileUtils.savePhoto(CuttingActivity.this, FufeiCommonDataUtil.getUserId(ContextUtils.getContext()), resizeBitmap);
                                }
                                Message message = new Message();
                                message.what = 292;
                                message.obj = path;
                                if (handler != null) handler.sendMessage(message);
                            }
                        }).start();
                    }
                }

                break;
            // Confirms the panel choice: isBg becomes the committed background, and when something
            // changed bgShow(true) drops the previous background view.
            case R.id.image_select:
                initTitle(0);
                linearLayout.setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.GONE);
                layout_save.setVisibility(View.VISIBLE);
                isBg_Final = isBg;
                if (isChange) {
                    bgShow(true);
                }
                initParams(ViewUtils.getStickerLayout(layout_opertion).getWidth(), ViewUtils.getStickerLayout(layout_opertion).getHeight(), ViewUtils.getFrameLayout(layout_opertion), null);
                isChange = false;
                break;

            // Cancels the panel: bgShow(false) removes the newly added background view and shows
            // the old one again, and the last template id is kept as choose_Id.
            case R.id.image_delete:
                initTitle(0);
                layout_save.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.GONE);
                if (isChange) {
                    bgShow(false);
                }
                createItemAdapter.deSelectedAll();
                initParams(ViewUtils.getStickerLayout(layout_opertion).getWidth(), ViewUtils.getStickerLayout(layout_opertion).getHeight(), ViewUtils.getFrameLayout(layout_opertion), null);
                isChange = false;
                choose_Id = last_Id;
                break;
            // Resets every stroke in the editor after confirmation.
            case R.id.layout_init:
                ShowDialog showDialog = new ShowDialog(this, "提示", "确认要重置当前手动优化吗?", "确认", "取消");
                showDialog.setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        paintPathView.initView();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            // Undo one stroke, then refresh the undo and redo buttons.
            case R.id.image_go_first:
                paintPathView.goBefore();
                initList();
                break;
            // Redo one stroke, then refresh the buttons.
            case R.id.image_redo:
                paintPathView.goBack();
                initList();
                break;

        }
    }

    /**
     * Closes this screen after the base class handles the re-upload.
     */
    @Override
    public void pic_ReUpload() {
        super.pic_ReUpload();
        finish();
    }

    /**
     * Writes the bitmap's pixel size into the view's existing layout params object. A null bitmap
     * leaves them as they are.
     */
    public ViewGroup.LayoutParams getLayoutParams(ImageView imageView, Bitmap resource) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (!Utils.isEmpty(resource)) {
            int bitmapWidth = resource.getWidth();
            int bitmapHeight = resource.getHeight();
            params.height = bitmapHeight;
            params.width = bitmapWidth;
        }
        return params;
    }

    /**
     * Remembers the last touched sticker as the target for manual optimize and crop.
     */
    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        this.sticker = sticker;
    }


    /**
     * Remembers the sticker to replace and picks a new photo with request 150. The re-cut result
     * is fitted into this sticker by addModelStick.
     */
    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        this.replace_Sticker = sticker;
        SelectPicUtil.getInstance().selectPic(this, 150);
    }

    /**
     * Redraws every person sticker whose path equals the given one, fitting the file into the
     * sticker's current box, then always posts 290 to restore the edit UI. It runs on a worker
     * thread from the apply button.
     */
    public void resetStick(String path) {
        List<Sticker> stickerList = ViewUtils.getStickerLayout(layout_opertion).getStickers();
        if (!Utils.isEmpty(stickerList)) {
            for (int i = 0; i < stickerList.size(); i++) {
                Sticker sticker = stickerList.get(i);
                // Stickers with no path, another path, or the background flag are left alone.
                if (Utils.isEmpty(sticker.getPath())) {
                    continue;
                } else {
                    if (!sticker.getPath().equals(path)) {
                        continue;
                    } else {
                        if (sticker.isForeBackground()) {
                            continue;
                        }
                        Bitmap bitmap = FileKit.iconBitmap(this, path);
                        float widthRatio = (float) sticker.getWidth() / bitmap.getWidth();
                        float heightRatio = (float) sticker.getHeight() / bitmap.getHeight();
                        // Same fit rule as replacePerson: shrink to fit when the box is smaller in
                        // both directions, otherwise take the larger ratio.
                        if (sticker.getWidth() < bitmap.getWidth() && sticker.getHeight() < bitmap.getHeight()) {
                            scaleFactor = widthRatio < heightRatio ? widthRatio : heightRatio; // 选择较小的缩放比例
                        } else {
                            scaleFactor = widthRatio > heightRatio ? widthRatio : heightRatio; // 选择较大的缩放比例
                        }
                        Bitmap createBp = BitmapUtil.resizeImage(bitmap, scaleFactor);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), createBp);
                        sticker.setDrawable(bitmapDrawable);
                        ViewUtils.getStickerLayout(layout_opertion).setList(sticker, i);
                    }
                }
            }
        }

        // Posted even when no sticker matched, so the editor always closes and its loading dialog
        // is dismissed.
        Message message = new Message();
        message.what = 290;
        if (handler != null) handler.sendMessage(message);
    }

    /**
     * On a worker thread, fits the new cutout into existing person stickers: only the
     * double-tapped one when replacing, otherwise every person sticker. Then it redraws on the UI
     * thread.
     */
    public void addModelStick(String path, String origin_Path) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Background layers keep their template image; only person stickers receive the
                // cutout.
                List<Sticker> stickerList = ViewUtils.getStickerLayout(layout_opertion).getStickers();
                if (!Utils.isEmpty(stickerList)) {
                    for (int i = 0; i < stickerList.size(); i++) {
                        Sticker sticker = stickerList.get(i);
                        if (Utils.isEmpty(sticker)) {
                            continue;
                        } else {
                            if (sticker.isForeBackground()) {
                                continue;
                            }
                        }

                        // The cutout file is decoded again on each pass and scaled to the
                        // sticker's current size with the same rule as replacePerson.
                        Bitmap bitmap = FileKit.iconBitmap(CuttingActivity.this, path);
                        float widthRatio = (float) sticker.getWidth() / bitmap.getWidth();
                        float heightRatio = (float) sticker.getHeight() / bitmap.getHeight();
                        if (sticker.getWidth() < bitmap.getWidth() && sticker.getHeight() < bitmap.getHeight()) {
                            scaleFactor = widthRatio < heightRatio ? widthRatio : heightRatio; // 选择较小的缩放比例
                        } else {
                            scaleFactor = widthRatio > heightRatio ? widthRatio : heightRatio; // 选择较大的缩放比例
                        }
                        Bitmap createBp = BitmapUtil.resizeImage(bitmap, scaleFactor);
                        // The new image is centred on the old sticker's centre, with getCenterX
                        // treated as the left edge as in replacePerson.
                        float centerX = sticker.getCenterX() + sticker.getWidth() / 2;
                        float centerY = sticker.getCenterY() + sticker.getHeight() / 2;

                        float x = centerX - createBp.getWidth() / 2;
                        float y = centerY - createBp.getHeight() / 2;
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
                                createBp);

                        // When replacing, only the sticker with the same id is updated; it becomes
                        // the current sticker and the loop stops.
                        if (replace_Sticker != null) {
                            if (replace_Sticker.getId() == sticker.getId()) {
                                CuttingActivity.this.sticker = sticker;
                                sticker.setDrawable(bitmapDrawable);
                                sticker.setMWdith(createBp.getWidth());
                                sticker.setMHeight(createBp.getHeight());
                                sticker.setCenterX(x);
                                sticker.setCenterY(y);
                                sticker.setNormalWidth(normalW);
                                sticker.setNormalHeight(normalH);
                                sticker.setNormalPath(origin_Path);
                                sticker.setPath(path);
                                sticker.setBitmap(createBp);
                                break;
                            }
                        } else {

                            // Without a replacement target, every person sticker gets the same
                            // cutout, which is how a first cut fills all person slots of a
                            // template.
                            sticker.setDrawable(bitmapDrawable);
                            sticker.setMWdith(createBp.getWidth());
                            sticker.setMHeight(createBp.getHeight());
                            sticker.setCenterX(x);
                            sticker.setCenterY(y);
                            sticker.setNormalWidth(normalW);
                            sticker.setNormalHeight(normalH);
                            sticker.setNormalPath(origin_Path);
                            sticker.setPath(path);
                            sticker.setBitmap(createBp);
                        }
                    }
                }
                // Cleared before the UI update so the next cut adds or fills stickers normally.
                replace_Sticker = null;
                // The redraw must run on the main thread because this method runs on a worker.
                CuttingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.getStickerLayout(layout_opertion).initValidate();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Drops pending messages and nulls the handler; worker threads check for null before
        // sending, so late results are dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Receives worker results on the main thread: 291 opens the brush editor, 292 reports a
     * finished save, and 290 closes the editor after an apply or cancel.
     */
    Handler handler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the editor over a grid background and hides the sticker layout while
                // brushing.
                case 291:
                    paintPathView.setVisibility(View.VISIBLE);
                    choose_move.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    activity_cutting_seekbar.setVisibility(View.VISIBLE);
                    ViewUtils.getStickerLayout(layout_opertion).setVisibility(View.GONE);
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_grid_bg);
                    iv_bg_img2.setVisibility(View.VISIBLE);
                    iv_bg_img2.setImageBitmap(bitmap);
                    initList();
                    disDialog();
                    break;
                // Announces the saved file through a broadcast, then offers sharing or the file
                // library.
                case 292:
                    disDialog();
                    String path = (String) msg.obj;
                    BoradCastUtils.sendBroadcast(CuttingActivity.this, new File(path));
                    SaveDialog saveDialog = new SaveDialog(CuttingActivity.this, "图片已保存到相册", "或点击文件库", "查看", true);
                    saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                        @Override
                        public void onShare() {
                            FileUtil.sharePic(CuttingActivity.this, path);
                        }

                        @Override
                        public void onFile() {
                            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                            ActivityUtil.intentActivity(CuttingActivity.this, FileLibraryActivity.class);
                        }
                    });
                    saveDialog.show();

                    // Shows again the background view that the save path may have hidden.
                    ViewUtils.getImageView(layout_opertion).setVisibility(View.VISIBLE);

                    break;
                // Returns from the editor to the edit UI with the sticker layout redrawn, and
                // shows the hint again if the panel was never opened.
                case 290:
                    disDialog();
                    getCustomeTitleBar().getCenterTextView().setText(isThings == 0 ? getResources().getString(R.string.str_people_cut) : getResources().getString(R.string.str_things_cut));
                    if (!Storage.getBoolean(CuttingActivity.this, "create_bg_show")) {
                        create_bg.setVisibility(View.VISIBLE);
                    }
                    layout_save.setVisibility(View.VISIBLE);
                    layout_container.setVisibility(View.VISIBLE);
                    paintPathView.setVisibility(View.GONE);
                    activity_cutting_seekbar.setVisibility(View.GONE);
                    choose_move.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    iv_bg_img2.setVisibility(View.VISIBLE);
                    ViewUtils.getStickerLayout(layout_opertion).setVisibility(View.VISIBLE);
                    iv_bg_img2.setVisibility(View.GONE);
                    ViewUtils.getStickerLayout(layout_opertion).initValidate();
                    break;
                default:
                    super.handleMessage(msg);
                    break;

            }
            // Runs after the switch, so the base handler also sees every message.
            super.handleMessage(msg);
        }
    };


    /**
     * Retry from the matting page starts again from the same photo.
     */
    @Override
    public void onReLoad() {
        initPic(0);
    }

    /**
     * When adding a picture, closing the matting page returns to the existing edit; otherwise the
     * whole screen closes.
     */
    @Override
    public void onClose() {
        if (isClickAdd) {
            mattingPageLayout.success();
            onResponse(0);
        } else {
            finish();
        }
    }

    /**
     * Loads background categories, selects the first, and loads its first page of backgrounds. An
     * empty reply leaves the panel unchanged.
     */
    private void getBgList() {
        ApiService.ApiListener apiListener = new ApiService.ApiListener() {
            @Override
            public void onSuccess(String data, int statusCode) {
                dismissDialog();

                CreateNewTitleBean titleBean = JsonUtil.parseJsonToBean(data, CreateNewTitleBean.class);

                if (Utils.isEmpty(titleBean) || Utils.isEmpty(titleBean.getData())) {
                    return;
                }
                // The first category's details are requested before its list is shown, and it is
                // marked selected.
                getBgDetail(titleBean.getData().get(0), 1);
                titleBean.getData().get(0).setSelect(true);
                titleAdapter.setList(Utils.getCutNewBg(titleBean.getData()));
            }

            @Override
            public void onFailure(String message, int statusCode) {
                disDialog();
                ToastUtils.showToast(TextUtils.isEmpty(message) ? "连接失败" : message);
            }

            @Override
            public void onLoading(long loadedSize, long totalSize) {
            }
        };
        ApiService.getNewBgList(apiListener);
    }

    /**
     * Loads one page of backgrounds for a category. The category and page are stored before the
     * request, so load-more can ask for page + 1.
     */
    private void getBgDetail(CreateNewTitleBean.DataBean bean, int page) {
        this.curretBean = bean;
        curretBean.setCurrentPage(page);
        ApiService.ApiListener apiListener = new ApiService.ApiListener() {
            @Override
            public void onSuccess(String data, int statusCode) {
                dismissDialog();
                CreateNewDetailBean detailBean = JsonUtil.parseJsonToBean(data, CreateNewDetailBean.class);
                if (Utils.isEmpty(detailBean) || detailBean.getCode() != 200 || Utils.isEmpty(detailBean.getData()) || Utils.isEmpty(detailBean.getData().getData())) {
                    return;
                }
                List<CreateNewDetailBean.DataBeanX.DataBean> list = new ArrayList<>();
                StringUtils.getInstance(CuttingActivity.this).resolveBean(detailBean.getData().getData());
                // Page 1 restarts the list with a -999 entry at its head, which the item click
                // handles as no background.
                if (page == 1) {
                    CreateNewDetailBean.DataBeanX.DataBean bean = new CreateNewDetailBean.DataBeanX.DataBean();
                    bean.setId(-999);
                    curretBean.getList().clear();
                    curretBean.getList().add(bean);
                }
                // Later pages append, so the list grows across load-more calls.
                curretBean.getList().addAll(detailBean.getData().getData());

                // After a cancelled panel visit, choose_Id is non-zero and the list goes through
                // Utils.getNewBgDetail with that id.
                if (choose_Id != 0) {
                    list = Utils.getNewBgDetail(curretBean.getList(), choose_Id);
                } else {
                    list = curretBean.getList();
                }
                createItemAdapter.setList(list,true);
            }

            @Override
            public void onFailure(String message, int statusCode) {
                disDialog();
                ToastUtils.showToast(TextUtils.isEmpty(message) ? "连接失败" : message);
            }

            @Override
            public void onLoading(long loadedSize, long totalSize) {
            }
        };
        // Sends the category type, page and page size.
        ApiService.getBgDetail(bean.getType(), page, limit, apiListener);
    }

    /**
     * Confirms (true) or undoes (false) a background change. It works on layout_opertion's
     * children when an operation view was added, and on the sticker layout's children otherwise.
     */
    private void bgShow(boolean isShow) {
        // Child 0 is the previous background and the last child the new one: confirm removes child
        // 0 and stops, and cancel shows child 0 and removes the last child.
        if (layout_opertion != null && layout_opertion.getChildCount() > 1) {
            for (int i = 0; i < layout_opertion.getChildCount(); i++) {
                View childView = layout_opertion.getChildAt(i);
                if (i == 0) {
                    if (isShow) {
                        layout_opertion.removeView(childView);
                        break;
                    } else {
                        childView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (i == layout_opertion.getChildCount() - 1) {
                        if (!isShow) {
                            layout_opertion.removeView(childView);
                        }
                    }
                }
            }
        } else {
            // Inside the sticker layout, child 0 is the old background view and the last child the
            // one added by addImageView.
            if (layout_opertion.getChildCount() > 0) {
                for (int i = 0; i < ViewUtils.getStickerLayout(layout_opertion).getChildCount(); i++) {
                    View childView = ViewUtils.getStickerLayout(layout_opertion).getChildAt(i);
                    // On cancel the old view is shown again and the saved foreground stickers are
                    // rebuilt on it at their old centres.
                    if (i == 0) {
                        if (isShow) {
                            ViewUtils.getStickerLayout(layout_opertion).removeView(childView);
                            break;
                        } else {
                            childView.setVisibility(View.VISIBLE);
                            if (!Utils.isEmpty(stickers)) {
                                for (int j = 0; j < stickers.size(); j++) {
                                    Sticker sticker = stickers.get(j);
                                    DrawableSticker drawableSticker = new DrawableSticker(sticker.getDrawable(), sticker.getPath(), sticker.getNormalPath(), sticker.getWidth(), sticker.getHeight(), sticker.getBitmap(), sticker.getCut_Bitmap());
                                    if (sticker.isForeBackground()) {
                                        ViewUtils.getStickerLayout(layout_opertion).addBackGroundSticker(drawableSticker, sticker.getCenterX(), sticker.getCenterY());
                                    }
                                }
                            }
                        }
                    } else {
                        if (i == ViewUtils.getStickerLayout(layout_opertion).getChildCount() - 1) {
                            if (!isShow) {
                                ViewUtils.getStickerLayout(layout_opertion).removeView(childView);
                            }
                        }
                    }
                }
                // The saved stickers are only needed for one confirm or cancel, so they are
                // cleared afterwards.
                if (stickers != null) {
                    stickers.clear();
                }
            }
        }


    }

    /**
     * Puts the placeholder image behind the cutout and marks the pending choice as no background.
     */
    private void noBg() {
        back_Path = "";
        // On the first call of an only-cut launch, the layout is sized to the photo through a
        // Glide load into preview_image, then the placeholder is shown there and onlyCut is
        // cleared.
        if (onlyCut) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_file_activity_bg);
            Bitmap snapBitmap = BitmapUtils.getBitmap(imagePath);
            imageWidth = snapBitmap.getWidth();
            imageHeight = snapBitmap.getHeight();
            layout_opertion.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .into(new ImageViewTarget<Bitmap>(preview_image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                initParams(resource.getWidth(), resource.getHeight(), ViewUtils.getFrameLayout(layout_opertion), ViewUtils.getStickerLayout(layout_opertion));
                                onlyCut = false;
                                preview_image.setImageBitmap(bitmap);
                            }
                        }
                    });
        } else {
            // Otherwise the current background stickers are removed and a new view holds the
            // placeholder scaled to the background size.
            ViewUtils.removeView(layout_opertion, stickers);
            Bitmap icon2 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_file_activity_bg);
            Bitmap bitmap = BitmapUtil.resizeByWH(icon2, imageWidth, imageHeight);
            addImageView();
            if (ViewUtils.getImageView(layout_opertion) != null) {
                ViewUtils.getImageView(layout_opertion).setImageBitmap(bitmap);
            }
        }
        isBg = false;
    }

    /**
     * Adds a centred, fit-to-view ImageView as the new background inside the sticker layout and
     * hides the existing one so bgShow can bring it back.
     */
    private void addImageView() {
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        // Keeps at most one added background: the one at index 1 from an earlier call is removed
        // before the new one is added.
        if (ViewUtils.getStickerLayout(layout_opertion).getChildCount() > 1) {
            ViewUtils.getStickerLayout(layout_opertion).removeViewAt(1);
        }
        ViewUtils.getImageView(layout_opertion).setVisibility(View.GONE);
        ViewUtils.getStickerLayout(layout_opertion).addView(imageView);
    }


    /**
     * 0 enables the edit tools and the save button; any other value hides save and makes the tools
     * unclickable.
     */
    private void onResponse(int isResponse) {
        layout_save.setVisibility(isResponse == 0 ? View.VISIBLE : View.GONE);
        ll_manual_optimize.setClickable(isResponse == 0 ? true : false);
        ll_switch_bg.setClickable(isResponse == 0 ? true : false);
        ll_adjustdimension.setClickable(isResponse == 0 ? true : false);
        ll_adjust_size.setClickable(isResponse == 0 ? true : false);
    }

    /**
     * 0 is template-preview mode: the source preview shows, the save button prompts for a photo
     * and isChoose is false. Any other value is edit mode, with the tool bar shown and the cut
     * title.
     */
    private void initModel(int isChoose) {
        getCustomeTitleBar().setVisibility(View.VISIBLE);
        iv_img_show.setVisibility(isChoose == 0 ? View.VISIBLE : View.GONE);
        txt_save_now.setText(isChoose == 0 ? "选择图片抠图" : "保存到相册");
        CuttingActivity.this.isChoose = isChoose != 0;
        linearLayout.setVisibility(isChoose == 0 ? View.GONE : View.VISIBLE);
        if (isChoose == 0) {
            getCustomeTitleBar().getCenterTextView().setText("模版预览");
        } else {
            getCustomeTitleBar().getCenterTextView().setText(isThings == 0 ? getResources().getString(R.string.str_people_cut) : getResources().getString(R.string.str_things_cut));
        }
    }

    /**
     * A width of 0 keeps the current width; the height is always written, so -1 (match parent) and
     * -2 (wrap content) can be passed. A null stickerLayout sizes only the frame.
     */
    private void initParams(int width, int height, FrameLayout frameLayout, StickerLayout stickerLayout) {
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        if (width != 0) {
            params.width = width;
        }
        params.height = height;
        frameLayout.setLayoutParams(params);
        if (stickerLayout != null) {
            ViewGroup.LayoutParams params1 = stickerLayout.getLayoutParams();
            if (width != 0) {
                params1.width = width;
            }
            params1.height = height;
            stickerLayout.setLayoutParams(params1);
        }
    }

    /**
     * 0 hides the title bar and tools and shows the source photo full screen while matting runs;
     * any other value shows the title bar and tools.
     */
    private void cutInitView(int imageChoose) {
        getCustomeTitleBar().setVisibility(imageChoose == 0 ? View.GONE : View.VISIBLE);
        layout_opetion.setVisibility(imageChoose == 0 ? View.GONE : View.VISIBLE);

        if (imageChoose == 0) {
            iv_img_show.setVisibility(View.VISIBLE);
            Glide.with(this).load(imagePath).into(iv_img_show);
            iv_img_show.setForegroundGravity(Gravity.CENTER);
        }

    }

    /**
     * The select icons and grey text mark an empty undo or redo stack; the primary colour means a
     * step is available.
     */
    private void initList() {
        image_go_before.setImageDrawable(getDrawable(paintPathView.isBeforeEmpty() ? R.mipmap.icon_go_back_select : R.mipmap.icon_go_back));
        go_next.setImageDrawable(getDrawable(paintPathView.isNextEmpty() ? R.mipmap.icon_go_redo_select : R.mipmap.icon_go_redo));
        txt_go_before.setTextColor(paintPathView.isBeforeEmpty() ? getResources().getColor(R.color.grey_999) : getResources().getColor(R.color.colorPrimary));
        txt_go_next.setTextColor(paintPathView.isNextEmpty() ? getResources().getColor(R.color.grey_999) : getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onStickerAdded(Sticker sticker) {

    }

    @Override
    public void onStickerClicked(Sticker sticker) {

    }

    @Override
    public void onStickerDeleted(Sticker sticker) {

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
     * Duplicates the sticker with the same drawable, size, position and scale, at the same centre.
     */
    @Override
    public void onStickerCopy(Sticker sticker) {
        if (sticker == null) return;
        DrawableSticker drawableSticker = new DrawableSticker(sticker.getDrawable(), sticker.getPath(), sticker.getNormalPath(), sticker.getMWidth(), sticker.getMHeight(), sticker.getCenterX(), sticker.getCenterY(), sticker.getBitmap(), sticker.getScreenwidthScale(), sticker.getSreenheightScale());
        ViewUtils.getStickerLayout(layout_opertion).addSticker(drawableSticker, sticker.getCenterX(), sticker.getCenterY());
    }

    /**
     * Mirrors the sticker's current image according to its flag, writes it back at the same
     * position, and redraws.
     */
    @Override
    public void onStickerMir(int position, Sticker sticker) {
        if (sticker == null) return;
        Bitmap bitmap = BitmapUtils.drawableToBitmap(sticker.getDrawable());
        sticker.setDrawable(FileUtil.getBitmapMriFromBtimap(bitmap, sticker.isFlag(), this));
        ViewUtils.getStickerLayout(layout_opertion).setList(sticker, position);
        ViewUtils.getStickerLayout(layout_opertion).initValidate();
    }

    @Override
    public void onDoubleClick(int position, Sticker sticker) {

    }

}
