/*
 * Shows a chosen photo on a colored background sized for a half-body (2:3) or professional (3:4)
 * print, lets the user change that color, and saves the composed layout as an image.
 * initDataFromIntent reads the file path and type, initView sizes ll_paiban and fills the color
 * list, and showImage paints the background and calls loadImg to scale the photo into myImageView.
 * Saving captures ll_paiban, upscales it, writes it through FileUtils and asks the media scanner
 * to index it, gated on login and membership checks.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.BackGroundItemBean;
import com.jess.baselibrary.bean.MulColorBean;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.BackgroundAdapter;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.ToastCustom;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MyImageView;
import com.zw.fykt.picturerepair.view.WaterMarkBg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HalfBodyActivity extends BaseActivity {

    @BindView(R.id.img2)
    MyImageView myImageView;
    @BindView(R.id.ll_paiban)
    LinearLayout ll_paiban;
    @BindView(R.id.ll_meiyaa)
    RelativeLayout ll_meiyaa;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_choose)
    TextView txt_choose;
    @BindView(R.id.txt_cancle)
    TextView txt_cancle;

    @BindView(R.id.water)
    View water;

    private BackgroundAdapter backgroundAdapter;

    private String imagePath;

    private List<BackGroundItemBean> list = new ArrayList<>();

    /**
     * Read from the photo_type extra and used for the title, the layout height and the save size;
     * Bundle.getInt returns 0 for a missing key, so an absent extra means the half-body layout.
     */
    private int type = 0;//0为半身照 1为职业照

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);//修改状态栏
        UtilsStatusBarColor.setStatusTextColor(true, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_half_body);
        // Binding comes after setContentView because the binding looks views up in the window's
        // decor view, which holds them only once the layout is set.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(type==0?"半身照处理":"职业照处理");

        // The size is fixed in pixels at the saved ratio: 2:3 for a half-body photo, 3:4 for a
        // professional one. loadImg and both save sizes are computed from this 700 width.
        ll_paiban.setLayoutParams(new LinearLayout.LayoutParams(700, type == 0 ? 1050 : 933));
        backgroundAdapter = new BackgroundAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        ll_paiban.setGravity(100);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(backgroundAdapter);
        // The colors come from the JSON returned by Utils.getColor, and the first entry's start
        // color is the initial background passed to showImage below.
        MulColorBean mulColorBean = Utils.parseJson(Utils.getColor());
        list = Utils.getItemList(mulColorBean, 0, this);
        backgroundAdapter.setList(list);
        showImage(imagePath, Utils.parseJson(Utils.getColor()).getBackground_color().get(0).getStart_color());
        List<String> mWaterMarkStrings = new ArrayList<>();
        mWaterMarkStrings.add("保存即可导出无水印照片");
        water.setVisibility(View.VISIBLE);
        water.setBackgroundDrawable(new WaterMarkBg(HalfBodyActivity.this, mWaterMarkStrings, -30, 13));

        // Picking a color runs showImage again, so the photo is decoded and scaled anew on each
        // pick, not only recolored.
        backgroundAdapter.setItemClickInterface(new BackgroundAdapter.itemClickInterface() {
            @Override
            public void select(BackGroundItemBean bean) {
                showImage(imagePath, bean.getStart_color());
            }
        });

        if(TextUtils.equals(ContextUtils.getContext().getPackageName(), "com.jk.kqkt.ocbb")){
            txt_choose.setBackground(getResources().getDrawable(R.drawable.shape_pri_cor25));
            txt_choose.setTextColor(getResources().getColor(R.color.colorPrimary));
            txt_cancle.setBackground(getResources().getDrawable(R.drawable.shape_blue_cor25));
        }

    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    private void showImage(String path, int color) {
        // Integer.toHexString gives the raw ARGB digits, e.g. 0xFFFF0000 (-65536) becomes
        // "#ffff0000", which Color.parseColor reads as opaque red.
        String hexColor = "#" + Integer.toHexString(color);
        Glide.with(ContextUtils.getContext())
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    // The Glide bitmap itself is not used here; success only triggers painting the
                    // background and loadImg, which decodes imagePath again on its own.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ll_paiban.setBackgroundColor(Color.parseColor(hexColor));
                        loadImg();
                    }

                    // On a failed load the background is left as it was and only disDialog runs.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        disDialog();
                    }
                });

    }

    /**
     * Decodes the file in ARGB_8888 and scales it to width 700 keeping its ratio: a 1000x1500
     * image gives 700*1500/1000 = 1050 and fills the half-body layout exactly, while a 3000x4000
     * image gives 933.
     */
    public void loadImg() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opt);
        int bmpHeight = bitmap.getHeight();
        int bmpWidth = bitmap.getWidth();
        int scaledHeight = (int) (bmpHeight * 700.0 / bmpWidth);//高
        bitmap = big(bitmap, 700, scaledHeight);
        myImageView.setImageBitmap(bitmap);
    }

    //缩放图片到指定尺寸
    public static Bitmap big(Bitmap bitmap, float newWidth, float newHeidht) {
        // Each axis is scaled on its own, so the ratio changes unless the target matches the
        // source ratio; filter true in createBitmap smooths the scaled pixels.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeidht / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // file_path names the image that both showImage and loadImg read.
        imagePath = getIntent().getExtras().getString("file_path");
        type = getIntent().getExtras().getInt("photo_type");
    }

    @OnClick({R.id.txt_cancle, R.id.txt_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Despite its id, txt_cancle saves: it needs a login (otherwise ActivityUtil.toDialog)
            // and then either membership or a false settings state (otherwise ActivityUtil.toPay).
            case R.id.txt_cancle:
                if(Utils.isLogin()){
                    if(Utils.isVip()||!AppApplication.settingsBean.state){
                        // The watermark is hidden before the capture so the saved bitmap omits it,
                        // and it is not made visible again afterwards.
                        findViewById(R.id.water).setVisibility(View.GONE);
                        String tempPath,tip;
                        if(type==0){
                            // Half-body: the 700x1050 layout is scaled by 12/7 on both axes to
                            // 1200x1800.
                            tempPath = FileUtils.saveImage(big(BitmapUtils.createViewBitmap(ll_paiban, this),1200,1800));
                            tip = "保存成功，请到相册查看！";
                        }else{
                            // This scales the 700x933 layout by about 12/7 on both axes to
                            // 1200x1600, which keeps the 3:4 ratio.
                            tempPath = FileUtils.saveImage(big(BitmapUtils.createViewBitmap(ll_paiban, this),1200,1600));
                            tip = "保存成功，请到相册查看！";
                        }
                        //最后通知图库更新
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(tempPath))));
                        ToastCustom.showToast(this,tip);
                    }else{
                        ActivityUtil.toPay(this);
                    }
                }else{
                    ActivityUtil.toDialog(this);
                }
                break;
            // txt_choose only closes the screen, the same as the back key in onKeyDown.
            case R.id.txt_choose:
                backAnimActivity();
                break;
        }
    }

}
