/*
 * A Fragment that turns one source photo into an ID photo sized to a chosen spec, and lets the
 * user change the background gradient, try on clothes and save. The photo is compressed with Luban
 * and sent to a matting service, and the returned cut-out is drawn into both image views. Saving
 * is a chain of handler messages: 291 snapshots the sticker panel, 292 builds a print sheet, 294
 * either opens the print view or saves, and 304 reports the saved files. Clothes try-on posts to a
 * second service, downloads the returned images on a background thread, and collects them through
 * the same handler. basePic and printPic_Base are shared scratch files that these steps overwrite
 * in turn, so the steps must run in this order.
 */
package com.zw.fykt.photoid.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseFragment;
import com.jess.baselibrary.bean.BackGroundItemBean;
import com.jess.baselibrary.bean.BeautyBean;
import com.jess.baselibrary.bean.ClothesBean;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.MD5;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ScreenUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.view.CustomTextView;
import com.ms.mskt.R;
import com.zw.fykt.photoid.bean.ImageMode;
import com.zw.fykt.photoid.bean.PicUpResponse;
import com.zw.fykt.photoid.controller.EditPhotoActivity;
import com.zw.fykt.photoid.view.ProductImageView2;
import com.zw.fykt.picturerepair.adapter.BackgroundAdapter;
import com.zw.fykt.picturerepair.adapter.BeautyAdapter;
import com.zw.fykt.picturerepair.adapter.ClothesAdapter;
import com.zw.fykt.picturerepair.adapter.IdBgAdapter;
import com.zw.fykt.picturerepair.controller.FileLibraryActivity;
import com.zw.fykt.picturerepair.controller.HomeActivity;
import com.zw.fykt.picturerepair.controller.VipPayActivity;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.BaiDuPhotoResult;
import com.zw.fykt.picturerepair.model.bean.BeautifulBean;
import com.zw.fykt.picturerepair.model.bean.DownBean;
import com.zw.fykt.picturerepair.model.bean.MattingResBean;
import com.zw.fykt.picturerepair.model.bean.PreviewModel;
import com.zw.fykt.picturerepair.model.bean.SaveBackBean;
import com.zw.fykt.picturerepair.thread.DownloadHandlerThread;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtils;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.view.MyImageView;
import com.zw.fykt.picturerepair.view.StickerLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements ProductImageView2.ItemSize so that imageView2 can report, through initSize, the
 * rectangle its photo occupies; the sticker panel is then sized to match it.
 */
public class SolaPhotoFragment extends BaseFragment implements ProductImageView2.ItemSize {

    public static boolean needBindDataFactory;

    @BindView(R.id.iv_photo2)
    ProductImageView2 imageView2;
    @BindView(R.id.layout_bg)
    LinearLayout layout_Bg;
    @BindView(R.id.layout_change)
    LinearLayout layout_Change;
    @BindView(R.id.layout_clothes_opertion)
    ViewGroup layout_clothes_opertion;
    @BindView(R.id.layout_clothes_choose)
    ViewGroup layout_clothes_choose;
    @BindView(R.id.layout_item)
    RelativeLayout layout_Item;
    @BindView(R.id.txt_clothes_title)
    TextView txt_clothes_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_Clothes)
    RecyclerView recyclerView_Clothes;
    @BindView(R.id.image_View)
    ImageView image_View;
    @BindView(R.id.layout_beauty_operation)
    ViewGroup layout_Operation;
    @BindView(R.id.iv_photo)
    MyImageView imageView;
    @BindView(R.id.linear_layout)
    ViewGroup linear_layout;
    @BindView(R.id.water)
    View water;
    @BindView(R.id.sticker_panel)
    StickerLayout stickerLayout;
    private RecyclerView mRecyclerView;
    /**
     * The photo spec from the arguments; its pixel and millimetre sizes drive every scaling step
     * and the print-layout maths below.
     */
    private PhotoSizeModel.ItemsBean itemsBean;
    /**
     * Path of the source photo; compress() replaces it with Luban's output, and getUpPic uploads
     * this file rather than the cut-out.
     */
    private String normalPath;
    private IdBgAdapter normal_adapter;
    private ClothesAdapter clothesAdapter;
    private BeautyAdapter beautyAdapter;
    private List<String> listUrls = new ArrayList<>();
    /**
     * Downloaded clothes results, one per entry in models; the default handler branch fills it and
     * getUpPic empties it before each new request.
     */
    private List<ImageMode> result_Download = new ArrayList<>();
    private List<ImageMode> load_List = new ArrayList<>();
    private float zoom = 1.0f;
    private int mCurrentCameraId = 0;
    private List<ClothesBean> clothesList = new ArrayList<>();
    private int PHOTO_SIZE = 2000;
    private BackgroundAdapter backgroundAdapter;
    /**
     * Print sheet size in pixels, filled in initViews from how many photos fit across 1795 px.
     */
    private int print_Width;
    private int print_Height;
    @BindView(R.id.txt_seek_value)
    TextView txt_seek_value;
    @BindView(R.id.layout_seek_bar)
    RelativeLayout layou_seek;

    /**
     * Pixel size the sticker panel was given in initSize; it is written once, on the first layout
     * callback.
     */
    private int saveWidth;
    private int saveHeight;
    @BindView(R.id.custom)
    CustomTextView customTextView;
    @BindView(R.id.layout_change_background)
    ViewGroup layout_change_background;
    @BindView(R.id.layout_Clothes)
    ViewGroup layout_Clothes;
    @BindView(R.id.layout_more_color)
    ViewGroup layout_more_color;
    @BindView(R.id.layout_color_opertion)
    ViewGroup layout_color_opertion;

    private List<Integer> mMmSize = new ArrayList<>();
    private List<Integer> mPxSize = new ArrayList<>();

    private List<BackGroundItemBean> normal_list = new ArrayList<>();
    private List<BackGroundItemBean> high_list = new ArrayList<>();
    private List<BackGroundItemBean> sweet_list = new ArrayList<>();

    /**
     * Which background palette is shown: 0 normal, 1 the "high" list, 2 the "sweet" list; it also
     * picks the name stored on previewModel.
     */
    private int bg_color_type = 0;

    /**
     * Images to download after a clothes request: type 0 is the single ID photo and type 1 the
     * print layout. The list index is the message code the downloader reports.
     */
    private List<DownBean> models = new ArrayList<>();
    /**
     * Scratch file shared across steps: toView writes the sticker snapshot here, toPreview
     * overwrites it with the background-composited JPEG, and the 292 branch and toSave read it
     * back.
     */
    private String basePic = AppApplication.mContext.getFilesDir().getAbsolutePath() + "/cut/base_pic.jpg";
    /**
     * Print sheet built by the 292 branch from basePic; toSave copies it out after message 294.
     */
    private String printPic_Base = AppApplication.mContext.getFilesDir().getAbsolutePath() + "/cut/print_pic_base.jpg";
    private String printPath;
    /**
     * Path of the matting result; it stays null until getNetPhoto succeeds, so the reload paths
     * fall back to normalPath.
     */
    private String photo_Path;
    private volatile Boolean isTakePhoto = false;

    @Override
    protected int getLayout() {
        return R.layout.frg_sola_photo;
    }

    @Override
    protected void Loading() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an EditPhotoActivity, or this cast throws ClassCastException; the 294
        // branch calls initPrintView on it.
        editPhotoActivity = (EditPhotoActivity) activity;
    }


    private EditPhotoActivity editPhotoActivity;

    /**
     * Tile counts handed to ImageUtils.newBitmap; the 292 branch recomputes them from the photo
     * size before each print sheet.
     */
    private int line = 4;
    private int row = 2;

    /**
     * All background work posts here. Codes 291–304 and 550 are fixed steps, and any other code is
     * a download index. This stays free of clashes only while models holds fewer than 291 entries;
     * getUpPic adds at most two.
     */
    private Handler mUiHandler = new MyHandler(getLifecycleActivity()) {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Print sheet step: reads the background-composited basePic and picks how many copies
            // go across (line) and down (row) on an 1800×1200 sheet.
            if (msg.what == 292) {
                Bitmap bm = BitmapUtils.getBitmap(basePic);

                if (bm != null) {
                    // Ratio of sheet to photo, e.g. a 295×413 photo gives w = 1800/295 ≈ 6.1 and h
                    // = 1200/413 ≈ 2.9.
                    float w = (float) 1800 / bm.getWidth();
                    float h = (float) 1200 / bm.getHeight();

                    if (w < 1 || h < 1) {
                        w = 1;
                        h = 1;
                    }

                    // w above 4 gives 4 across, (2, 4] gives 2, and anything else gives 1; with w
                    // ≈ 6.1 from the 295 px example, line is 4.
                    if (w > 4) {
                        line = 4;
                    } else if (w <= 4 && w > 2) {
                        line = 2;
                    } else {
                        line = 1;
                    }

                    // h above 2 gives 2 rows and [1, 2] gives 1; the clamp above keeps h from
                    // falling below 1, so row is set every time; h ≈ 2.9 gives 2 rows, a 4×2
                    // sheet.
                    if (h > 2) {
                        row = 2;
                    } else if (h >= 1 && h <= 2) {
                        row = 1;
                    }
                }
                if (!Utils.isEmpty(bm)) {
                    // Building and writing the sheet runs off the main thread, and message 294
                    // reports that printPic_Base is ready.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtil.SavaImage(ImageUtils.newBitmap(bm, line, row), new File(printPic_Base));

                            Message message = new Message();
                            message.what = 294;
                            if (mUiHandler != null) {
                                mUiHandler.sendMessage(message);
                            }
                        }
                    }).start();
                }

            } else if (msg.what == 291) {
                // The sticker snapshot has been written to basePic. When clothes_click is set, the
                // snapshot goes to the clothes service; otherwise it goes on to background
                // compositing and the print sheet.
                String path = (String) msg.obj;
                if (clothes_click) {
                    getUpPic(clothesBean.getCode(), false);
                } else {
                    toPreview(path);
                }
            } else if (msg.what == 293) {
                // Only closes the progress dialog.
                dismissDialog();
            } else if (msg.what == 294) {
                // The print sheet is ready. Without the save button (isSolaClick) the host shows
                // its print view; after a save click the flag is cleared before saving, so a later
                // rebuild does not save again.
                dismissDialog();
                if (!isSolaClick) {
                    editPhotoActivity.initPrintView();
                } else {
                    isSolaClick = false;
                    toSave();
                }
            } else if (msg.what == 304) {
                // The saving thread has finished. The watermark hidden in toView comes back for
                // non-VIP users, and both gallery copies are broadcast so they show up in the
                // media store.
                dismissDialog();
                if (!Utils.isVip()) {
                    water.setVisibility(View.VISIBLE);
                }
                SaveBackBean bean = (SaveBackBean) msg.obj;
                BoradCastUtils.sendBroadcast(getLifecycleActivity(), new File(bean.getCamera_print_Path()));
                BoradCastUtils.sendBroadcast(getLifecycleActivity(), new File(bean.getCamera_single_Path()));
                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        SaveDialog dialog = new SaveDialog(getLifecycleActivity(), "图片已保存到相册", "或点击文件库", "查看", true);

                        dialog.setOnItemClick(new SaveDialog.OnItemClick() {
                            @Override
                            public void onShare() {

                            }

                            @Override
                            public void onFile() {
                                AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                                ActivityUtil.intentActivity(getLifecycleActivity(), FileLibraryActivity.class);
                            }
                        });

                        dialog.show();
                    }
                });

            } else if (msg.what == 550) {
                // Closes the dialog and passes the recovered path in msg.obj to
                // createGlSurfaceView.
                dismissDialog();
                String recoverPath = (String) msg.obj;
                createGlSurfaceView(recoverPath);
            } else {
                // Download results: msg.what is the index of the DownBean in models. Once the last
                // index arrives, the first type-0 (ID photo) result is shown. This assumes the
                // final index comes in last.
                if (!Utils.isEmpty(msg.obj)) {

                    ImageMode bean = (ImageMode) msg.obj;
                    result_Download.add(bean);
                    if (msg.what == models.size() - 1) {
                        dismissDialog();
                        if (!Utils.isEmpty(result_Download)) {
                            for (int i = 0; i < result_Download.size(); i++) {
                                if (result_Download.get(i).getType() == 0) {
                                    init(result_Download.get(i).getPath());
                                    break;
                                }
                            }

                        }
                    }
                }
            }

        }
    };
    private PreviewModel previewModel;

    /**
     * Copies the clothes and beauty state into previewModel, then on a worker thread scales the
     * image at path to the spec size. It paints the selected gradient behind it, stores the result
     * as a JPEG over basePic, and continues at message 292.
     */
    private void toPreview(String path) {

        previewModel.setClothes(isClothes);
        previewModel.setBeautifulBean(beautifulBean);

        // The preview counts as beautified when either the beauty or the light option is set.
        if (isBeauty || isLight) {
            previewModel.setBeauty(true);
        } else {
            previewModel.setBeauty(false);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads backGroundItemBean and itemsBean from the worker thread, so neither should
                // be replaced while this runs.
                FileUtil.SavaImageJPEG(BitmapUtils.drawBg4Bitmap(backGroundItemBean.getStart_color(), backGroundItemBean.getEnc_color(),
                        BitmapUtils.zoomBitmap(BitmapUtils.getBitmap(path)
                                , itemsBean.getWidth_px(), itemsBean.getHeight_px())), new File(basePic));
                Message message = new Message();
                message.what = 292;
                if (mUiHandler != null) {
                    mUiHandler.sendMessage(message);
                }
            }
        }).start();

    }


    /**
     * Handles clicks for the bound views: save, clothes categories, no-clothes item, panel tabs,
     * palette tabs, and cancel/done for the clothes panel.
     */
    @OnClick({R.id.custom,
            R.id.txt_woman_choose, R.id.txt_man_choose, R.id.txt_child_choose,
            R.id.layout_item, R.id.layout_bg, R.id.layout_change, R.id.txt_normal,
            R.id.txt_high, R.id.txt_sweet, R.id.image_cancle, R.id.image_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom:
                // Save requires a login, and guests get the login dialog instead. isSolaClick
                // makes message 294 end in toSave rather than the print view.
                isClothes_click = false;
                if (!Utils.isLogin()) {
                    ActivityUtil.toDialog(getLifecycleActivity());
                    break;
                }
                isSolaClick = true;
                toView();
                break;
            case R.id.image_cancle:
                // Cancel drops the clothes result and reloads the cut-out (the source image until
                // the cut-out has come).
                isClothes = false;
                customTextView.setVisibility(View.VISIBLE);
                clothesFinish();
                init(Utils.isEmpty(photo_Path) ? normalPath : photo_Path);
                break;
            // Done keeps whatever clothes image is showing and only closes the clothes panel.
            case R.id.image_done:
                customTextView.setVisibility(View.VISIBLE);
                clothesFinish();
                break;
            // Tab codes for setView are 0 for background and 2 for clothes.
            case R.id.layout_bg:
                setView(0);
                break;
            case R.id.layout_change:
                setView(2);
                break;
            case R.id.txt_woman_choose:
                setClothesView(0, getResources().getString(R.string.woman_clothes));
                break;
            case R.id.txt_man_choose:
                setClothesView(1, getResources().getString(R.string.man_clothes));
                break;
            case R.id.txt_child_choose:
                setClothesView(2, getResources().getString(R.string.child_clothes));
                break;
            case R.id.layout_item:
                // Returns to the no-clothes item: clears all clothes selections and reloads the
                // cut-out (the source image until the cut-out has come).
                isClothes = false;
                layout_Item.setBackground(getResources().getDrawable(R.drawable.clothes_bg_select_item));
                clothesAdapter.deSelectedAll();
                clothesAdapter.notifyDataSetChanged();
                init(Utils.isEmpty(photo_Path) ? normalPath : photo_Path);
                break;
            case R.id.txt_normal:
                initColor(0);
                break;
            case R.id.txt_high:
                initColor(1);
                break;
            case R.id.txt_sweet:
                initColor(2);
                break;
        }
    }


    /**
     * Hides the watermark and shows a dialog, then on a worker thread snapshots the sticker panel.
     * The snapshot is scaled to the spec pixel size, written to basePic, and sent on as message
     * 291 with that path.
     */
    public void toView() {
        // The watermark stays hidden until message 304 or onResume shows it again for non-VIP
        // users.
        water.setVisibility(View.GONE);
        showDialog("加载中...");
        new Thread(() -> {
            FileUtil.SavaImage(big(stickerLayout.createBitmap(),
                    itemsBean.getWidth_px(), itemsBean.getHeight_px()),
                    new File(basePic));
            Message message = new Message();
            message.what = 291;
            message.obj = basePic;
            if (mUiHandler != null) {
                mUiHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Scales bitmap to width×height with a matrix, e.g. 600×800 to 295×413 uses factors 0.4917 and
     * 0.51625; a zero-sized bitmap divides by zero.
     */
    public static Bitmap big(Bitmap bitmap, float width, float height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = width / w;
        float scaleHeight = height / h;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap.createScaledBitmap(bitmap, w, h, true);
        // createBitmap with the scale matrix gives a result of about width×height, rounded to
        // whole pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    private BackGroundItemBean backGroundItemBean;

    /**
     * Keys "photo_path" and "items_bean" must match the ones initParams reads.
     */
    public static SolaPhotoFragment newInstance(String normalPath, PhotoSizeModel.ItemsBean itemsBean) {
        Bundle args = new Bundle();
        args.putString("photo_path", normalPath);
        args.putParcelable("items_bean", itemsBean);
        SolaPhotoFragment fragment = new SolaPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private BeautifulBean beautifulBean;

    /**
     * initParams has already run, so itemsBean and normalPath are set. The source photo is shown
     * first and replaced by the cut-out once matting returns.
     */
    @Override
    protected void initViews() {
        init(normalPath);
        initRecycler();


        // mMmSize and mPxSize hold [width, height] in that order for ProductImageView2.setSize.
        beautifulBean = new BeautifulBean();
        mMmSize.add(itemsBean.getWidth_mm());
        mMmSize.add(itemsBean.getHeight_mm());
        mPxSize.add(itemsBean.getWidth_px());
        mPxSize.add(itemsBean.getHeight_px());
        imageView2.setItemSize(this);
        initClickEvent();

        // Starts compression and then the matting upload; the result arrives asynchronously.
        compress();


        // The count comes from 1795 divided by the photo width, and both are ints, so the quotient
        // is whole. Widths 295 → 6 give size 8, 413 → 4 give size 4, 600 → 2 give size 2, and 1000
        // → 1 gives size 1.
        int size = 2;
        if ((1795 / itemsBean.getWidth_px()) > 4.6) {
            size = 8;
        } else if ((1795 / itemsBean.getWidth_px()) < 2) {
            size = 1;
        } else if ((1795 / itemsBean.getWidth_px()) < 3 && ((1795 / itemsBean.getWidth_px()) >= 2)) {
            size = 2;
        } else {
            size = 4;
        }

        // Size 8 is a 4×2 grid (e.g. 295 px wide gives 295·4+9 = 1189), size 4 is 2×2, and sizes 2
        // and 1 are a single photo; each adds a 9–10 px margin.
        if (size == 8) {
            print_Height = itemsBean.getHeight_px() * 2 + 10;
            print_Width = itemsBean.getWidth_px() * 4 + 9;
        } else if (size == 2 || size == 1) {
            print_Height = itemsBean.getHeight_px() + 10;
            print_Width = itemsBean.getWidth_px() + 10;
        } else {
            print_Height = itemsBean.getHeight_px() * 2 + 10;
            print_Width = itemsBean.getWidth_px() * 2 + 10;
        }
    }

    /**
     * Decodes path, scales it to the spec pixel size, and pushes the same bitmap to both image
     * views; imageView2 gets its size lists first.
     */
    private void init(String path) {
        Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapUtils.getBitmap(path), itemsBean.getWidth_px(), itemsBean.getHeight_px());
        imageView2.setSize(mPxSize, mMmSize);
        imageView2.setBitmap(bitmap);
        imageView.setImageBitmap(bitmap);
    }

    private void compress() {

        // Luban leaves files smaller than about 3 MB (3·1024 KB) as they are, keeps alpha, and
        // skips empty paths. Either outcome continues with getNetPhoto.
        Luban.with(getLifecycleActivity())
                .load(new File(normalPath))
                .ignoreBy(3 * 1024)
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
                        // Keeps the compressed path only when Luban returned a non-empty one;
                        // otherwise the original path is uploaded.
                        if (!Utils.isEmpty(file)) {
                            if (!Utils.isEmpty(file.getPath())) {
                                normalPath = file.getPath();
                            }
                        }
                        getNetPhoto(normalPath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Sends the original photo uncompressed.
                        getNetPhoto(normalPath);
                    }
                }).launch();
    }


    @Override
    protected void initParams() {
        // Runs before initViews and reads the keys written by newInstance. previewModel copies the
        // spec only when itemsBean is present.
        normalPath = getArguments().getString("photo_path");
        itemsBean = getArguments().getParcelable("items_bean");
        previewModel = new PreviewModel();
        if (!Utils.isEmpty(itemsBean)) {
            previewModel.setWidth_px(itemsBean.getWidth_px());
            previewModel.setHeight_px(itemsBean.getHeight_px());
            previewModel.setHeight_mm(itemsBean.getHeight_mm());
            previewModel.setWidth_mm(itemsBean.getWidth_mm());
            previewModel.setSpec_Name(itemsBean.getSpec_name());
        }
    }

    /**
     * Uploads the photo as base64, with its file MD5, to the matting service. On code 200 the
     * returned RGBA image is written to a timestamped PNG under FileUtil.basePath and shown.
     */
    private void getNetPhoto(String normalPath) {
        showDialog2();
        // Stores the path so a retry through pic_ReUpload sends the same file.
        this.normalPath = normalPath;
        String img = ImageUtils.imageToBase64(normalPath);
        String md5 = MD5.getFileMd5(new File(normalPath));
        Map<String, String> map = new HashMap<>();
        map.put("image_base64", img);

        ApiService.getPhoto(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int code) {
                MattingResBean bean = JsonUtil.parseJsonToBean(result, MattingResBean.class);
                // A reply that fails to parse or carries a code other than 200 is handled like a
                // network failure, through setError.
                if (!Utils.isEmpty(bean) && (bean.getCode() == 200)) {
                    disDialog2();
                    //抠图成功
                    long time = System.currentTimeMillis();
                    // The millisecond timestamp gives each cut-out its own file name, so one run
                    // does not overwrite another.
                    String _file = FileUtil.basePath + String.valueOf(time) + ".png";
                    FileCopyUtil.base64ToFile(bean.getData().getRgba_base64(), new File(_file));
                    photo_Path = _file;
                    previewModel.setPhoto_Path(photo_Path);
                    init(photo_Path);
                } else {
                    setError();
                }

            }

            @Override
            public void onFailure(String errorMsg, int code) {
                setError();
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onLoading(long count, long current) {

            }
        }, map, md5);
    }


    @Override
    public void pic_ReUpload() {
        super.pic_ReUpload();
        disDialog2();
        getNetPhoto(normalPath);
    }

    public ClothesBean clothesBean;
    public boolean isClothes_click;
    /**
     * Set when a clothes request succeeds with a non-empty code; cleared by cancel and by the
     * no-clothes item; copied to previewModel.
     */
    public boolean isClothes;
    public boolean isBeauty;
    public boolean isLight;


    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isVip()) {
            water.setVisibility(View.GONE);
        } else {
            water.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the compressed source photo and a clothes code to the clothes service; the fixed
     * fields set a transparent ID background and a 109×80 mm white print sheet at 300 dpi. isUser
     * shows the "making" dialog.
     */
    public void getUpPic(String clothesCode, boolean isUser) {
        if (isUser) {
            showDialog("制作中...");
        }

        String img = ImageUtils.imageToBase64(normalPath);
        String md5 = MD5.getFileMd5(new File(normalPath));
        Map<String, String> map = new HashMap<>();
        map.put("base64", img);
        map.put("bgColor", "00000000");
        map.put("dpi", "300");
        map.put("pxHeight", itemsBean.getHeight_px() + "");
        map.put("pxWidth", itemsBean.getWidth_px() + "");
        map.put("printBgColor", "FFFFFF");
        map.put("printMmHeight", "80");
        map.put("printMmWidth", "109");
        map.put("idcard", "123456789012345678");
        map.put("dress", clothesCode);
        map.put("realname", "张三");

        ApiService.getClothes(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int code) {


                PicUpResponse response = com.jess.statisticslib.utils.JsonUtil.parseJsonToBean(result, PicUpResponse.class);
                if (!Utils.isEmpty(response) && response.getCode() == 200) {

                    // An empty clothes code still yields images but does not mark the photo as
                    // wearing clothes.
                    if (!Utils.isEmpty(clothesCode)) {
                        isClothes = true;
                    }
                    // Records that clothes have been used once; initClickEvent then asks non-VIP
                    // users to subscribe before further clothes when the settings flag is on.
                    Storage.saveBoolean(getLifecycleActivity(), "auto_clothes", true);
                    // Both lists are cleared before refilling, so the index count in the handler
                    // matches this request only.
                    if (!Utils.isEmpty(models)) {
                        models.clear();
                    }

                    if (!Utils.isEmpty(result_Download)) {
                        result_Download.clear();
                    }
                    // The ID photo is added before the print layout, so when both are present the
                    // type-0 image is index 0 and the last message is index 1.
                    if (!Utils.isEmpty(response.getData().getIdPhotoImage())) {
                        models.add(new DownBean(response.getData().getIdPhotoImage(), 0));
                    }

                    if (!Utils.isEmpty(response.getData().getPrintLayoutImage())) {
                        models.add(new DownBean(response.getData().getPrintLayoutImage(), 1));
                    }

                    // Returns at once; the images arrive later through mUiHandler.
                    initHandlerThread();
                } else {
                    dismissDialog();
                    // The retry here passes false, so no "making" dialog is shown; the onFailure
                    // retry below passes true. Both reuse clothesBean, not the original
                    // clothesCode.
                    new ShowDialog(getLifecycleActivity(), "提示", "制作失败，是否立即重试?", "重试", "").setItemClickListener(new ShowDialog.OnItemClickListener() {
                        @Override
                        public void onClick() {
                            getUpPic(clothesBean.getCode(), false);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

            }

            @Override
            public void onFailure(String errorMsg, int code) {
                dismissDialog();
                new ShowDialog(getLifecycleActivity(), "提示", "制作失败，是否立即重试?", "重试", "").setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        getUpPic(clothesBean.getCode(), true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }

            @Override
            public void onLoading(long count, long current) {

            }
        }, map, md5);
    }

    //在后台线程下载图片
    private void initHandlerThread() {
        // Does nothing when the reply had no image URLs. Otherwise it gives the list and the UI
        // handler to a new DownloadHandlerThread each time.
        if (Utils.isEmpty(models)) {
            return;
        }
        DownloadHandlerThread mHandlerThread = new DownloadHandlerThread("mHandlerThread");
        mHandlerThread.setUiHandler(mUiHandler, models);
        mHandlerThread.start();
    }


    /**
     * Puts a top-to-bottom gradient behind the sticker panel. Each int is printed as hex for
     * Color.parseColor, which accepts only 6 or 8 digits, e.g. 0xFFFFFFFF → "#ffffffff".
     */
    private void showImage(int start_Color, int enc_Color) {

        String start_Color_Base = "#" + Integer.toHexString(start_Color);
        String end_Color_Base = "#" + Integer.toHexString(enc_Color);

        GradientDrawable drawable = new GradientDrawable();
        int colors[] = {Color.parseColor(start_Color_Base), Color.parseColor(end_Color_Base)};
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(colors);
        stickerLayout.setBackgroundDrawable(drawable);
        dismissDialog();
    }

    /**
     * Wires the three adapters; initRecycler must run first or these adapters are null.
     */
    private void initClickEvent() {

        normal_adapter.setItemClickInterface(new IdBgAdapter.itemClickInterface() {
            @Override
            public void select(BackGroundItemBean bean) {
                backGroundItemBean = bean;

                // Only the normal palette stores the colour's own name; the other two store the
                // palette name.
                if (bg_color_type == 0) {
                    previewModel.setBg_color_type(bean.getColor_name());
                } else if (bg_color_type == 1) {
                    previewModel.setBg_color_type("高级色");
                } else {
                    previewModel.setBg_color_type("糖果色");
                }

                showImage(backGroundItemBean.getStart_color(), backGroundItemBean.getEnc_color());
            }
        });

        clothesAdapter.setOnItemClick(new ClothesAdapter.onItemClick() {
            @Override
            public void click(ClothesBean clothesBean) {
                SolaPhotoFragment.this.clothesBean = clothesBean;
                // The subscription prompt shows only for non-VIP users when the settings flag is
                // on and a clothes image has been made before. In every other case the request
                // goes straight out.
                if (!Utils.isVip() && AppApplication.settingsBean.state && Storage.getBoolean(getLifecycleActivity(), "auto_clothes")) {
                    new ShowDialog(getLifecycleActivity(), "提示", getString(R.string.open_vip_clothes), "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
                        @Override
                        public void onClick() {
                            isClothes_click = true;
                            if (!Utils.isLogin()) {
                                ActivityUtil.toDialog(getLifecycleActivity());
                            } else {
                                ActivityUtil.intentActivity(getLifecycleActivity(), VipPayActivity.class);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // The no-clothes item loses its selected look once a clothes item is chosen.
                    showDialog("加载中...");
                    getUpPic(SolaPhotoFragment.this.clothesBean.getCode(), false);
                    layout_Item.setBackground(getResources().getDrawable(R.drawable.clothes_bg_not_select));
                }
            }
        });

        // Choosing a beauty item closes the bottom panels and shows the no-beauty icon.
        beautyAdapter.setOnItemClick(new BeautyAdapter.onItemClick() {
            @Override
            public void click(BeautyBean bean) {
                layout_Operation.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                layout_Clothes.setVisibility(View.GONE);
                image_View.setBackgroundResource(R.mipmap.icon_no_beauty);

            }
        });
    }

    private boolean isFirstTime;

    /**
     * Creates the adapters and fills the background list from the spec; backGroundItemBean
     * defaults to the first normal colour.
     */
    private void initRecycler() {
        normal_adapter = new IdBgAdapter(getLifecycleActivity(), true);
        clothesAdapter = new ClothesAdapter(getLifecycleActivity());
        beautyAdapter = new BeautyAdapter(getLifecycleActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(normal_adapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView_Clothes.setLayoutManager(manager1);
        recyclerView_Clothes.setAdapter(clothesAdapter);

        normal_list = AdapterUtils.getItemList(itemsBean, getLifecycleActivity(), 0, false);


        // The extra palettes and their tab row appear only when the spec lists at least six
        // background colours.
        if (!Utils.isEmpty(itemsBean) && itemsBean.getBackground_color().getBackground_color().size() >= 6) {

            high_list = AdapterUtils.getHighList(Utils.parseJson(Utils.getHighColor()), getLifecycleActivity(), 0);
            sweet_list = AdapterUtils.getHighList(Utils.parseJson(Utils.getSweetColor()), getLifecycleActivity(), 0);
            layout_more_color.setVisibility(View.VISIBLE);
        }

        // With an empty list backGroundItemBean stays null, and toPreview and initColor read it.
        if (!Utils.isEmpty(normal_list)) {
            backGroundItemBean = normal_list.get(0);
        }
        normal_adapter.setList(normal_list);
    }

    @Override
    public void initSize(Rect rect) {
        if (!isload) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stickerLayout.getLayoutParams();
            layoutParams.width = rect.right - rect.left;
            layoutParams.height = rect.bottom - rect.top;
            saveWidth = rect.right - rect.left;
            saveHeight = rect.bottom - rect.top;
            if (!Utils.isVip()) {
                water.setVisibility(View.VISIBLE);
            }
            stickerLayout.setLayoutParams(layoutParams);
            createGlSurfaceView(normalPath);
            showDialog("加载中~");
            GradientDrawable drawable = new GradientDrawable();

            // Assumes the spec has at least one background colour; index 0 is read without a size
            // check.
            String start_Color_Base = "#" + Integer.toHexString(itemsBean.getBackground_color().getBackground_color().get(0).getStart_color());
            String end_Color_Base = "#" + Integer.toHexString(itemsBean.getBackground_color().getBackground_color().get(0).getEnc_color());
            int colors[] = {Color.parseColor(start_Color_Base), Color.parseColor(end_Color_Base)};


            if (bg_color_type == 0) {
                previewModel.setBg_color_type(itemsBean.getBackground_color().getBackground_color().get(0).getColor_name());
            } else if (bg_color_type == 1) {
                previewModel.setBg_color_type("高级色");
            } else {
                previewModel.setBg_color_type("糖果色");
            }


            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(colors);
            stickerLayout.setBackgroundDrawable(drawable);
            dismissDialog();

        }
        isload = true;
    }

    private boolean isload;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * _Type 0 opens the background panel and 2 the clothes panel. The selected tab gets zero
     * margins and the other gets 1.5 dp, which gives a raised look.
     */
    private void setView(int _Type) {
        layout_Bg.setBackground(_Type == 0 ? getResources().getDrawable(R.drawable.shape_edit_select) : getResources().getDrawable(R.drawable.shape_edit_not_select));
        layout_Change.setBackground(_Type == 2 ? getResources().getDrawable(R.drawable.shape_edit_select) : getResources().getDrawable(R.drawable.shape_edit_not_select));


        if (_Type != 2) {
            linear_layout.setVisibility(View.VISIBLE);
        }

        // dip2px converts 1.5 dp for the current screen density.
        int padding = ScreenUtils.dip2px(getLifecycleActivity(), 1.5f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_Bg.getLayoutParams();
        layoutParams.setMargins(_Type == 0 ? 0 : padding, _Type == 0 ? 0 : padding, 0, _Type == 0 ? 0 : padding);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layout_Change.getLayoutParams();
        layoutParams2.setMargins(0, _Type == 2 ? 0 : padding, _Type == 2 ? 0 : padding, _Type == 2 ? 0 : padding);
        if (_Type == 0) {
            PostEeventUtils.post(getLifecycleActivity(), "event_8", "10001");
            layout_change_background.setVisibility(View.VISIBLE);
            layout_Operation.setVisibility(View.GONE);
            layout_Clothes.setVisibility(View.GONE);
            layou_seek.setVisibility(View.INVISIBLE);
        } else if (_Type == 2) {
            layout_Clothes.setVisibility(View.VISIBLE);
            layout_change_background.setVisibility(View.GONE);
            layout_Operation.setVisibility(View.GONE);
            layou_seek.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Opens the clothes list for a category (0 woman, 1 man, 2 child) and hides the save button
     * and bottom bar while the panel is open.
     */
    private void setClothesView(int position, String clothesTitle) {
        customTextView.setVisibility(View.GONE);
        linear_layout.setVisibility(View.INVISIBLE);
        layout_clothes_opertion.setVisibility(View.VISIBLE);
        layout_clothes_choose.setVisibility(View.GONE);
        txt_clothes_title.setText(clothesTitle);
        clothesList = Utils.getClothesList(position);
        clothesAdapter.setList(clothesList);
    }


    /**
     * Resets both clothes flags, so a later save goes through toPreview, and puts the category
     * chooser back.
     */
    private void clothesFinish() {
        clothes_click = false;
        isClothes_click = false;
        linear_layout.setVisibility(View.VISIBLE);
        layout_clothes_opertion.setVisibility(View.GONE);
        layout_clothes_choose.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.txt_sweet)
    TextView txt_sweet;
    @BindView(R.id.txt_high)
    TextView txt_high;
    @BindView(R.id.txt_normal)
    TextView txt_normal;

    /**
     * Switches the palette and marks as checked every item whose start colour equals the current
     * background's start colour, so two items that share a start colour are both checked.
     */
    private void initColor(int type) {
        bg_color_type = type;
        txt_normal.setTextColor(type == 0 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.grey_999));
        txt_high.setTextColor(type == 1 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.grey_999));
        txt_sweet.setTextColor(type == 2 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.grey_999));
        if (type == 0) {
            normal_adapter.setList(normal_list);
        } else if (type == 1) {
            normal_adapter.setList(high_list);
        } else {
            normal_adapter.setList(sweet_list);
        }

        if (!Utils.isEmpty(normal_adapter.getList())) {
            for (int i = 0; i < normal_adapter.getList().size(); i++) {
                normal_adapter.getList().get(i).setCheck(false);

                if (normal_adapter.getList().get(i).getStart_color() == backGroundItemBean.getStart_color()) {
                    normal_adapter.getList().get(i).setCheck(true);
                }
            }
            normal_adapter.notifyDataSetChanged();
        }


    }

    /**
     * Type 1 adds url without duplicates and any other type removes it; the list is handed to the
     * pay screen in toSave.
     */
    private void setList(int type, String url) {
        if (type == 1) {
            if (!choose_List.contains(url)) {
                choose_List.add(url);
            }
        } else {
            if (choose_List.contains(url)) {
                choose_List.remove(url);
            }
        }
    }

    private List<String> choose_List = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isFirst;
    private int code;
    private BaiDuPhotoResult response;

    private void createGlSurfaceView(String normalPath) {

    }


    private boolean clothes_click;

    /**
     * VIP users, or anyone when the settings flag is off, save directly. Both the single photo and
     * the print sheet go to the gallery and to app storage, followed by message 304. Others are
     * sent to payment with the preview data.
     */
    private void toSave() {

        if (Utils.isVip() || !AppApplication.settingsBean.state) {
            water.setVisibility(View.GONE);
            showDialog("保存中...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SaveBackBean bean = new SaveBackBean();
                    // Decodes basePic and printPic_Base from disk, so it depends on messages 292
                    // and 294 having already written them.
                    String camera_Single = FileUtil.SaveImage(getLifecycleActivity(), BitmapUtils.getBitmap(basePic));
                    String inside_Single = FileUtil.SavaInSideImage(BitmapUtils.getBitmap(basePic));
                    bean.setCamera_single_Path(camera_Single);
                    bean.setInside_single_Path(inside_Single);

                    String camera_print = FileUtil.SaveImage(getLifecycleActivity(), BitmapUtils.getBitmap(printPic_Base));
                    String inside_print = FileUtil.SavaInSideImage(BitmapUtils.getBitmap(printPic_Base));

                    bean.setCamera_print_Path(camera_print);
                    bean.setInside_print_Path(inside_print);
                    Message results = new Message();
                    results.what = 304;
                    results.obj = bean;
                    if (mUiHandler != null) {
                        mUiHandler.sendMessage(results);
                    }
                }
            }).start();

        } else {
            // Type 0 and the chosen list go into the bundle together with the spec for the pay
            // screen.
            previewModel.setType(0);
            previewModel.setChoose_List(choose_List);
            Bundle bundle = new Bundle();
            bundle.putParcelable("preview_photo", previewModel);
            bundle.putParcelable("items_bean", itemsBean);
            ActivityUtil.toPay(getLifecycleActivity(), bundle);
        }

    }

    /**
     * Set by the save button and cleared by message 294 before it calls toSave.
     */
    private boolean isSolaClick;
}
