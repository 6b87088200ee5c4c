/*
 * Lets the user cut a person or object out of a photo and place it over a different background,
 * then save the combined picture. The photo path from the intent is compressed with Luban, sent as
 * base64 to the cut-out service, written back to a PNG and added to stickerLayout as a sticker.
 * The backgrounds for imgView come from a solid-colour list, server categories and their items, a
 * collected list, or the gallery. The isBg, choose_Id and normalPath fields carry state between
 * these steps. Saving draws stickerLayout to a file, but only for users who are logged in and who
 * pass the VIP check.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.BackGroundItemBean;
import com.jess.baselibrary.bean.CreateDetailBean;
import com.jess.baselibrary.bean.CreateTitleBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.FileCopyUtil;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.MD5;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.BackgroundAdapter;
import com.zw.fykt.picturerepair.adapter.CreateBgAdapter;
import com.zw.fykt.picturerepair.adapter.CreateItemAdapter;
import com.zw.fykt.picturerepair.adapter.JCutColorAdapter;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.model.bean.CutThingsBean;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.CenterLayoutManager;
import com.zw.fykt.picturerepair.view.DrawableSticker;
import com.zw.fykt.picturerepair.view.IMGView;
import com.zw.fykt.picturerepair.view.Sticker;
import com.zw.fykt.picturerepair.view.StickerLayout;
import com.zw.fykt.picturerepair.view.WaterMarkBg;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//换证件背景
public class ChangePhotoBgActivity extends BaseActivity implements StickerLayout.OnStickerOperationListener {
    @BindView(R.id.ll_paiban2)
    RelativeLayout llPaiban;


    /**
     * Holds the result of the most recent gallery pick, for either request code 120 or 126.
     */
    private List<LocalMedia> selectList;
    @BindView(R.id.recyclerView_hor)
    RecyclerView recyclerView_hor;
    @BindView(R.id.iv_bg_img)
    ImageView imageView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.preview_image)
    IMGView imgView;
    /**
     * Path of the last subject photo picked with request code 120. Case 126 uses a local variable
     * with the same name and leaves this field unchanged.
     */
    private String path;
    @BindView(R.id.sticker_panel)
    StickerLayout stickerLayout;
    private BackgroundAdapter adapter;
    private JCutColorAdapter titleAdapter;
    private List<BackGroundItemBean> list = new ArrayList<>();
    private BackGroundItemBean itemBean;
    /**
     * Stays 0 until a choice is made. A colour pick sets it to -99, and a catalogue item sets it
     * to that item's id. In getBgDetail, any nonzero value means the results are filtered through
     * Utils.getBgDetail instead of being shown in full.
     */
    private int choose_Id;
    private boolean iFree;

    /**
     * Path of the subject photo. initPic reads it, and the save button refuses to run while it is
     * empty.
     */
    private String imagePath;
    /**
     * Refreshed on every onResume and passed to the detail, collection and save-file calls.
     */
    private String client_Id;
    private CreateBgAdapter createItemAdapter;
    /**
     * Is true when imgView holds a real background (a colour, a catalogue image or a gallery
     * image). It is false only for the built-in resource shown for code 135. savePhoto reads it to
     * decide whether imgView stays visible.
     */
    private boolean isBg;

    /**
     * Path of the latest cut-out PNG, which showPhoto loads into a new sticker.
     */
    private String normalPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        Utils.notScreenShot(this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_change_photo_bg);
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        client_Id = FufeiCommonDataUtil.getUserId(ContextUtils.getContext());
        // VIP users never see the watermark view when the activity resumes.
        if (Utils.isVip()) {
            findViewById(R.id.water).setVisibility(View.GONE);
        }

    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // The launching intent must carry extras with the subject photo under the key file_path.
        // initPic reads this path during initView.
        imagePath = getIntent().getExtras().getString("file_path");
    }

    private void lubanMethod(File file) {
        // ignoreBy(10) passes files under 10 KB through uncompressed. The filter only skips empty
        // paths. Only a successful compression reaches getNetPhoto, and an error only shows a
        // toast.
        Luban.with(this).load(file).ignoreBy(10).setFocusAlpha(false).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path);
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                getNetPhoto(file);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("图片识别失败，请保持图片的正确性！");
            }
        }).launch();
    }

    @Override
    public void initView() {
        setTitle(R.string.change_photo_bg);
        titleAdapter = new JCutColorAdapter(this);
        createItemAdapter = new CreateBgAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // This layout manager is replaced further down in this method by another horizontal
        // LinearLayoutManager, before the list has any data.
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(createItemAdapter);
        // The title-bar back button shows the same confirmation as onKeyDown, so neither way of
        // leaving drops the edit without asking.
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShowDialog(ChangePhotoBgActivity.this, "提示",
                        "确认放弃当前编辑吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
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
        CenterLayoutManager manager1 = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView_hor.setLayoutManager(manager1);
        recyclerView_hor.setAdapter(titleAdapter);
        titleAdapter.setOnItemClick(new JCutColorAdapter.OnItemClick() {
            @Override
            public void onClick(CreateTitleBean bean, int position) {
                // Dispatches on the tab id. -123 shows createItemAdapter and reloads it through
                // getList. -124 switches to the colour adapter, which initView has already filled.
                // Any other id loads that category's items through getBgDetail.
                if (bean.getId() == -123) {
                    recyclerView.setAdapter(createItemAdapter);
                    getList();
                } else if (bean.getId() == -124) {
                    recyclerView.setAdapter(adapter);
                } else {
                    getBgDetail(bean.getId(), bean.getNum());
                    recyclerView.setAdapter(createItemAdapter);
                }
                recyclerView_hor.smoothScrollToPosition(position);
            }
        });

        createItemAdapter.setOnItemClick(new CreateItemAdapter.onItemClick() {
            @Override
            public void onClick(CreateDetailBean.DataBean bean) {
                // The picked image comes back in onActivityResult under request code 126 and
                // becomes the background.
                if (bean.getId() == -99) {//从相册选择背景图
                    SelectPicUtil.getInstance().selectPic(ChangePhotoBgActivity.this, 126);
                } else {
                    // For a catalogue item, its id is stored in choose_Id, so later getBgDetail
                    // results are filtered by it. The loading dialog opened here is closed in
                    // setResource or in onLoadFailed.
                    isBg = true;
                    choose_Id = bean.getId();
                    showDialog("加载中...");
                    RequestOptions options = new RequestOptions();
                    options.error(R.mipmap.ic_grid_bg).placeholder(R.mipmap.ic_grid_bg);
                    // The target wraps imageView, but the overridden setResource never sets it.
                    // The loaded bitmap is placed in imgView, the background layer.
                    Glide.with(ChangePhotoBgActivity.this).asBitmap().load(bean.getBg_file()).apply(options).into(new ImageViewTarget<Bitmap>(imageView) {

                        @Override
                        protected void setResource(@Nullable Bitmap resource) {
                            // Glide also calls this with null when the load starts.
                            if (resource != null) {
                                disDialog();
                                imgView.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure the dialog still has to close, because only a non-null
                            // success result reaches disDialog in setResource.
                            disDialog();
                        }
                    });
                }
            }
        });

        // Shows the original photo and starts compression and the cut-out request right away.
        // Setting up the background lists below does not wait for it.
        initPic();
        stickerLayout.setOnStickerOperationListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ChangePhotoBgActivity.this, RecyclerView.HORIZONTAL, false);
        adapter = new BackgroundAdapter(this);
        recyclerView.setLayoutManager(layoutManager);

        String color = Utils.getColor();
        List<BackGroundItemBean> moreList = Utils.parseJson(color);
        // Builds the solid-colour list from the JSON string returned by Utils.getColor. It is only
        // shown when the -124 tab is tapped.
        list = Utils.getItemList(moreList, 0, this);
        adapter.setList(list);
        adapter.setItemClickInterface(new BackgroundAdapter.itemClickInterface() {
            @Override
            public void select(BackGroundItemBean bean) {
                itemBean = bean;
                // Any colour pick sets choose_Id to the nonzero -99. Later category loads are then
                // filtered through Utils.getBgDetail rather than shown in full.
                choose_Id = -99;

                // Code 135 puts the bundled icon_file_activity_bg image in imgView and clears
                // isBg, so savePhoto hides imgView before capture. Every other colour fills
                // imgView with a plain bitmap of that colour.
                if (!Utils.isEmpty(bean) && bean.getCode() == 135) {
                    isBg = false;
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_file_activity_bg);
                    imgView.setImageBitmap(bm);
                } else {
                    isBg = true;
                    showImage(bean.getStart_color());

                }
            }
        });
        // Loads the category tabs. Its success handler also loads the first category's items.
        getBgList();
    }

    @Override
    public void onKeyDown() {
        new ShowDialog(this, "提示",
                "确认放弃当前编辑吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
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
     * Turns an ARGB int into a hex colour string. For example, 0xFFFF0000 becomes "#ffff0000",
     * which is alpha first and in lowercase. The bitmap is sized to imgView's getwWidth and
     * getwHeight.
     */
    private void showImage(int color) {
       String c="#"+Integer.toHexString(color);
        Bitmap bitmap = BitmapUtils.createBitmap(imgView.getwWidth(), imgView.getwHeight(), c);
        imgView.setImageBitmap(bitmap);
    }


    /**
     * Shows the untouched photo in imageView until showPhoto hides it. Then it compresses the same
     * file and sends it for cut-out. It runs from initView and again after a new subject is
     * picked. Each successful run adds one more sticker, and existing stickers are not removed
     * here.
     */
    private void initPic() {

        Bitmap bitmap = BitmapUtils.getBitmap(imagePath);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
        lubanMethod(new File(imagePath));

    }

    /**
     * The response is parsed directly as a JSON array of CreateTitleBean. For a non-empty list,
     * the first tab is marked selected and its items are fetched. Utils.getCutBg then adjusts the
     * list before it reaches titleAdapter. An empty or null list leaves the tabs unchanged.
     */
    private void getBgList() {
        ApiService.getBgList(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                dismissDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<List<CreateTitleBean>>() {
                }.getType();
                List<CreateTitleBean> list = gson.fromJson(response, type);
                if (!Utils.isEmpty(list)) {
                    getBgDetail(list.get(0).getId(), list.get(0).getNum());
                    list.get(0).setSelect(true);
                    titleAdapter.setList(Utils.getCutBg(list));
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                disDialog();
                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "连接失败" : msg);

            }

            @Override
            public void onLoading(long total, long progress) {
                Log.e("TAG", "total:" + total + ",progress:" + progress);
            }
        });
    }

    /**
     * Only a response with code 200 and non-empty data replaces the items. Any other response
     * leaves the current list in place. The data is copied into a new ArrayList before it reaches
     * createItemAdapter.
     */
    private void getBgDetail(int id, int num) {
        ApiService.getBgDetail(id, 1, num, client_Id, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                dismissDialog();
                CreateDetailBean bean = JsonUtil.parseJsonToBean(response, CreateDetailBean.class);
                if (!Utils.isEmpty(bean) && bean.getCode() == 200) {
                    if (!Utils.isEmpty(bean.getData())) {
                        List<CreateDetailBean.DataBean> okList = new ArrayList<>();
                        // When choose_Id is 0 (nothing chosen yet), the server data is shown as
                        // is. Otherwise Utils.getBgDetail derives the list from the data and
                        // choose_Id.
                        okList.addAll(choose_Id == 0 ? bean.getData() : Utils.getBgDetail(bean.getData(), choose_Id));
                        createItemAdapter.setList(okList);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                disDialog();
                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "连接失败" : msg);
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        });
    }

    @OnClick({R.id.txt_add, R.id.txt_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_add:
                PostEeventUtils.post(this, "", "10014");
                SelectPicUtil.getInstance().selectPic(this, 120);
                break;
            case R.id.txt_set:
                PostEeventUtils.post(this, "", "10015");
                if (Utils.isLogin()) {
                    if (!Utils.isVip() && AppApplication.settingsBean.state) {
                        ActivityUtil.toPay(this);
                    } else {
                        // Without a subject path there is nothing to compose, so saving stops with
                        // a toast. A fast second tap returns silently.
                        if (Utils.isEmpty(imagePath)) {
                            ToastUtils.showToast("未检测到图片！");
                            return;
                        }
                        if (Utils.isFastClick()) {
                            return;
                        }
                        // The watermark is hidden before savePhoto draws the layout, so it does
                        // not appear in the saved file. It is shown again right after the save for
                        // users who are not VIP.
                        findViewById(R.id.water).setVisibility(View.GONE);
                        String path = savePhoto();
                        // savePhoto may have hidden imgView when isBg is false. It is made visible
                        // again so the on-screen editor looks the same after saving.
                        imgView.setVisibility(View.VISIBLE);

                        if (Utils.isVip()) {
                        } else {
                            findViewById(R.id.water).setVisibility(View.VISIBLE);
                        }
                        SaveDialog dialog = new SaveDialog(ChangePhotoBgActivity.this,
                                "图片已保存到相册", "或点击文件库", "查看", true);
                        dialog.setOnItemClick(new SaveDialog.OnItemClick() {
                            @Override
                            public void onShare() {
                                imgView.setVisibility(View.VISIBLE);
                                // Shares the saved file through its absolute path, which savePhoto
                                // returned and this callback captured.
                                FileUtil.sharePic(ChangePhotoBgActivity.this, path);
                            }

                            @Override
                            public void onFile() {
                                AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                                ActivityUtil.intentActivity(ChangePhotoBgActivity.this, FileLibraryActivity.class);
                            }
                        });
                        dialog.show();
                    }

                } else {
                    ActivityUtil.toDialog(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. Code 120 replaces the subject and reruns the compression
        // and cut-out pipeline. Code 126 replaces only the background.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 120:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    path = PictureUtils.parsePath(selectList);
                    imagePath = path;
                    initPic();
                    break;
                case 126:
                    isBg = true;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    String path = PictureUtils.parsePath(selectList);
                    Bitmap bitmap = BitmapUtils.getBitmap(path);
                    // Gives imgView MATCH_PARENT for both width and height, so the gallery
                    // background fills the parent layout. It also sets isBg, so the picture is
                    // kept when saving.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    imgView.setLayoutParams(layoutParams);
                    imgView.setImageBitmap(bitmap);
                    break;
            }
        }
    }

    /**
     * Loads the user's collected items for the -123 tab. A null bean, a non-200 code and empty
     * data all still call Utils.getCustom, with null instead of the data, so the list is rebuilt
     * in every successful-response case.
     */
    private void getList() {
        ApiService.getCollectList(client_Id, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                dismissDialog();
                CreateDetailBean bean = JsonUtil.parseJsonToBean(response, CreateDetailBean.class);
                if (Utils.isEmpty(bean) || bean.getCode() != 200 || Utils.isEmpty(bean.getData())) {
                    createItemAdapter.setList(Utils.getCustom(null));
                } else {
                    createItemAdapter.setList(Utils.getCustom(bean.getData()));
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                disDialog();
                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "网络异常，请重试！" : msg);
            }

            @Override
            public void onLoading(long total, long progress) {
                Log.e("TAG", "total:" + total + ",progress:" + progress);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog still open when the activity is destroyed is dismissed here, so it does
        // not outlive its window.
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
    }

    //获取扣图
    private void getNetPhoto(File file) {
        // The dialog opened here closes on every outcome, whether success, a rejected result or a
        // network failure.
        showDialog("制作中～");
        String imageBase64 = ImageUtils.imageToBase64(file.getPath());
        // The file's MD5 is sent to getThingsPhoto alongside the params map. The map holds only
        // the base64 image.
        String md5 = MD5.getFileMd5(file);
        Map<String, String> params = new HashMap<>();
        params.put("imageBase64", imageBase64);

        ApiService.getThingsPhoto(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                disDialog();
                CutThingsBean bean = JsonUtil.parseJsonToBean(response, CutThingsBean.class);
                if (Utils.isEmpty(bean) || bean.getCode() != 200) {
                    // A rejected result shows the server's message when there is one, or else the
                    // fixed fallback text. No file is written and no sticker is added.
                    ToastUtils.showToast(bean == null || Utils.isEmpty(bean.getMsg()) ? "图片识别失败，请保持图片的正确性！" : bean.getMsg());
                    return;
                }
                // The returned cut-out is written to a new PNG named by the current millisecond
                // time, so each run creates a separate file. normalPath points at the latest one,
                // and its sticker keeps it as its path, which mirroring reads back later.
                String fileName = String.valueOf(System.currentTimeMillis());
                normalPath = FileUtil.basePath + fileName + ".png";
                FileCopyUtil.base64ToFile(bean.getData().getImageBase64(), new File(normalPath));
                showPhoto();
            }

            @Override
            public void onFailure(String msg, int code) {
                disDialog();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onLoading(long total, long progress) {
                Log.e("TAG", "total:" + total + ",progress:" + progress);
            }
        }, params, md5);
    }

    /**
     * Hides the original preview and shows the watermark drawn by WaterMarkBg with the single text
     * line. The watermark is made visible here whatever the VIP status. Then the cut-out at
     * normalPath is wrapped in a DrawableSticker, which remembers that path for onStickerMir, and
     * added to stickerLayout.
     */
    private void showPhoto() {
        imageView.setVisibility(View.GONE);
        ArrayList<String> textList = new ArrayList<>();
        textList.add("保存后无水印");
        findViewById(R.id.water).setVisibility(View.VISIBLE);

        findViewById(R.id.water).setBackgroundDrawable(new WaterMarkBg(this, textList, -30, 13));
        DrawableSticker sticker = new DrawableSticker(FileUtil.getBitmapFromPath(normalPath, this));
        sticker.setPath(normalPath);
        stickerLayout.addSticker(sticker);
    }

    /**
     * Of the callbacks from StickerLayout.OnStickerOperationListener, only onStickerMir does any
     * work. The others are left empty.
     */
    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {

    }

    @Override
    public void onDoubleClick(int position, @NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerTouchedDown(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerMir(int position, @NonNull Sticker sticker) {
        // The mirrored bitmap is always rebuilt from the sticker's own cut-out file on disk using
        // the sticker's flag. It is never derived from the sticker's current drawable, so repeated
        // flips do not stack.
        sticker.setDrawable(FileUtil.getBitmapMriFromPath(sticker.getPath(), sticker.isFlag(), this));
        // Writes the sticker with its new drawable back into stickerLayout at the index the layout
        // passed in.
        stickerLayout.setList(sticker, position);
    }

    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerCopy(@NonNull Sticker sticker) {

    }

    /**
     * The file name combines client_Id with "_IDPhoto" and the current millisecond time, so each
     * save makes a new file. When isBg is false, imgView is hidden before stickerLayout is drawn,
     * so the built-in image is left out. The file is broadcast with BoradCastUtils, and its
     * absolute path is returned for sharing.
     */
    private String savePhoto() {
        File file = FileUtils.getNewFile(this, client_Id + "_IDPhoto", String.valueOf(System.currentTimeMillis()));
        if (!isBg) {
            imgView.setVisibility(View.GONE);
        }
        FileUtil.SavaImage(stickerLayout.createBitmap(), file);
        BoradCastUtils.sendBroadcast(this, file);
        return file.getAbsolutePath();
    }

    /**
     * Scales a bitmap to about x by y pixels using separate ratios for each axis, with filtering.
     * For example, a 200x100 bitmap with x=400 and y=50 gets scale factors of 2.0 and 0.5 and
     * comes out 400x50. The aspect ratio is not kept.
     */
    public static Bitmap big(Bitmap bitmap, float x, float y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(x / w, y / h);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

}
