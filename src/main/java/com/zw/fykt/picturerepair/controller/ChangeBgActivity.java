/*
 * Places a chosen photo on a solid background colour and saves the result as a JPEG. onCreate
 * inflates the layout and binds the views. initDataFromIntent reads the photo path from the
 * "file_path" extra, and initView depends on that path being set. initView builds the colour list,
 * shows the photo over the first colour and re-renders it whenever the adapter reports a
 * selection. Saving renders the coloured container to a bitmap, writes it to external storage and
 * broadcasts the file, but only for logged-in users who are VIP or while the settings state is
 * off; other users are sent to payment or to login.
 */
package com.zw.fykt.picturerepair.controller;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.BackGroundItemBean;
import com.jess.baselibrary.bean.MulColorBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.BackgroundAdapter;
import com.zw.fykt.picturerepair.dialog.ProgressDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.model.bean.PhotoPriceBean;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.QxqDialogUtil;
import com.zw.fykt.picturerepair.util.ToastCustom;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChangeBgActivity extends BaseActivity {


    @BindView(R.id.img)
    ImageView imageView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_paiban)
    LinearLayout layout;
    @BindView(R.id.change_bg_activity_paiban)
    RelativeLayout change_layou;
    @BindView(R.id.corp_activity_choose_again)
    TextView corp_activity_choose_again;
    @BindView(R.id.change_bg_activity_deal)
    TextView change_bg_activity_deal;

    private ProgressDialog dialog;
    private BackgroundAdapter adapter;
    private List<String> models = new ArrayList<>();
    /**
     * Holds the last price response that parsed with non-empty data; only loadVipPrice's success
     * callback sets it.
     */
    private PhotoPriceBean bean;

    /**
     * Hex string, with a leading '#', of the last colour passed to showImage.
     */
    private String color;

    /**
     * The selected background entry: list.get(0) until the adapter reports a selection. getButton
     * uses its code as an index into the colour config.
     */
    private BackGroundItemBean itemBean;

    private String imagePath;

    private List<RadioButton> radioButtonList;
    private int number;
    private List<BackGroundItemBean> list = new ArrayList<BackGroundItemBean>();
    private int list_Count = 1;
    private List<String> choose_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar with dark status text; FLAG_DIM_BEHIND dims whatever lies behind
        // this window.
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.change_bg_activity);
        // Fills the @BindView fields and wires the @OnClick handler; these views are null before
        // this call.
        ButterKnife.bind(this);

    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // getExtras() is null when the intent carries no extras, so the launcher must supply
        // "file_path"; if only the key is missing, imagePath is null.
        imagePath = getIntent().getExtras().getString("file_path");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {
        setTitle(R.string.change_background);
        choose_List.add("1");
        // Title-bar back asks for confirmation; only the confirm button leaves, through
        // backAnimActivity, and cancel does nothing here.
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShowDialog(ChangeBgActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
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
        // The right title button only fetches prices; on success the result is stored in bean and
        // nothing else changes on screen.
        getCustomeTitleBar().getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVipPrice();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // inJustDecodeBounds reads only the image header to fill outWidth and outHeight, without
        // allocating pixels; in this mode decodeFile returns null.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        double width = opts.outWidth;
        double height = opts.outHeight;

        adapter = new BackgroundAdapter(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // list backs the adapter, and its first entry is the initial selection, so the colour
        // config must yield at least one item or list.get(0) throws.
        list = Utils.getItemList(Utils.parseJson(Utils.getColor()), 0, this);
        itemBean = list.get(0);
        radioButtonList = Utils.getButton(Utils.parseJson(Utils.getColor()), this);
        adapter.setList(list);
        // The first render uses the start colour of the first background_color entry of the parsed
        // config.
        showImage(imagePath, Utils.parseJson(Utils.getColor()).getBackground_color().get(0).getStart_color());
        // itemBean is updated before re-rendering, so getButton and later reads see the new
        // selection; each pick reloads the photo through Glide.
        adapter.setItemClickInterface(new BackgroundAdapter.itemClickInterface() {
            @Override
            public void select(BackGroundItemBean bean) {
                itemBean = bean;
                showImage(imagePath,bean.getStart_color());
            }
        });
        // Only when the app's package name equals this value do both buttons get alternative
        // background shapes and the choose-again text take the primary colour.
        if (TextUtils.equals(ContextUtils.getContext().getPackageName(), "com.jk.kqkt.ocbb")) {
            corp_activity_choose_again.setBackground(getResources().getDrawable(R.drawable.shape_pri_cor25));
            corp_activity_choose_again.setTextColor(getResources().getColor(R.color.colorPrimary));
            change_bg_activity_deal.setBackground(getResources().getDrawable(R.drawable.shape_blue_cor25));
        }
    }

    @Override
    public void onKeyDown() {
        // Same confirmation as the title-bar back button, so the back key cannot leave without
        // confirming.
        new ShowDialog(ChangeBgActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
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
     * 动态权限申请
     */
    private void initPermission() {
        // Collects the permissions not yet granted and requests them with request code 123;
        // nothing is requested when all are granted.
        String permissions[] = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ArrayList<String> toApplyList = new ArrayList<String>();
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
            }
        }
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);

        }

    }

    /**
     * 判断权限是否开启
     */
    private boolean isInitPermission() {
        // Returns false at the first permission that is not granted, and true only when all are
        // granted.
        String permissions[] = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                return false;
            }
        }
        return true;
    }
    public String saveImage(Bitmap bitmap) {
        // Writes to the root of external storage; mkdir runs only if that root does not exist.
        File path = new File(Environment.getExternalStorageDirectory().getPath());
        if (!path.exists()) {
            path.mkdir();
        }
        // The file is named after the current time in milliseconds, plus ".jpg".
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream file_out = new FileOutputStream(file)) {

            // JPEG quality 85. The absolute path is returned, or null after an IOException; the
            // caller checks for null. The stream is closed either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, file_out);
            file_out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    private void loadVipPrice() {
        // The progress dialog stays up until a callback runs: onSuccess closes it directly, and
        // onFailure closes it through PriceFailDialog.
        showDialog("加载中,请稍等～");
        ApiService.getVipPrice(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int id) {
                disDialog();
                PhotoPriceBean bean = JsonUtil.parseJsonToBean(result, PhotoPriceBean.class);
                // A null parse result or empty data counts as failure and offers a retry, just
                // like a network failure.
                if (bean == null || Utils.isEmpty(bean.getData())) {
                    PriceFailDialog();
                } else {
                    // Qualified with ChangeBgActivity.this because the local bean shadows the
                    // field.
                    ChangeBgActivity.this.bean = bean;
                }
            }

            @Override
            public void onFailure(String msg, int id) {
                PriceFailDialog();
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    /**
     * Closes any progress dialog, then offers a retry. "No" only dismisses; "yes" dismisses and
     * calls loadVipPrice again, which shows a fresh progress dialog and may come back here on
     * another failure.
     */
    private void PriceFailDialog() {
        disDialog();
        QxqDialogUtil.getInstance().dialog()
                .setTitle("提示")
                .setMessage("加载失败,请检查网络连接状态，是否重试!")
                .setBtn1Text("否")
                .setBtn1Listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setBtn2Text("是")
                .setBtn2Listener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadVipPrice();
                    }
                })
                .showDialog(this);
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private void showImage(String filePath, int startColor) {
        // toHexString of an ARGB int gives lowercase hex, e.g. 0xFF3399FF becomes "ff3399ff", so
        // color is "#ff3399ff", a form Color.parseColor accepts.
        final String start_color = "#" + Integer.toHexString(startColor);
        color = start_color;
        // Loads with the application context, so the request follows the application lifecycle,
        // not this activity's. The background is changed only when the bitmap is ready, so colour
        // and photo update together.
        Glide.with(ContextUtils.getContext()).asBitmap()
                .load(filePath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        change_layou.setBackgroundColor(Color.parseColor(start_color));
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the previous photo and background stay as they were; only the
                        // progress dialog is closed.
                        disDialog();
                    }
                });

    }

    private void loadLocalImage(byte[] fileLocalPath) {
        // Loads image bytes while skipping the memory cache and without animation, showing
        // default_null_icon on error.
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true)
                .dontAnimate()
                .error(R.mipmap.default_null_icon);
        Glide.with(this)
                .load(fileLocalPath)
                .apply(options)
                .into(imageView);
    }

    /**
     * Builds radio buttons for the selected background only, by wrapping the config's
     * background_color entry at itemBean's code in a new MulColorBean. The code is a direct list
     * index (code 2 picks the third entry), so it must be in range. If the config is empty, the
     * result is an empty list.
     */
    private List<RadioButton> getButton() {
        List<RadioButton> newList = new ArrayList<RadioButton>();
        MulColorBean bean = Utils.parseJson(Utils.getColor());
        if (!Utils.isEmpty(bean)) {
            List<MulColorBean.BackgroundColorBean> colorBeans = new ArrayList<>();
            colorBeans.add(bean.getBackground_color().get(itemBean.getCode()));
            MulColorBean selectedBean = new MulColorBean();
            selectedBean.setBackground_color(colorBeans);
            newList = Utils.getButton(selectedBean, ChangeBgActivity.this);
        }
        return newList;
    }

    @OnClick({R.id.change_bg_activity_deal, R.id.corp_activity_choose_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.corp_activity_choose_again:
                // Choose-again goes back at once, with no confirmation, unlike the back button.
                backAnimActivity();
                break;
            case R.id.change_bg_activity_deal:
                // Users who are not logged in get the login dialog. Logged-in users who are not
                // VIP while settings state is on go to payment. With state off, any logged-in user
                // can save.
                if (Utils.isLogin()) {
                    if (Utils.isVip() || !AppApplication.settingsBean.state) {
                        // Renders change_layou, the coloured container holding the photo, to a
                        // bitmap, so the saved JPEG shows the photo on its background colour as on
                        // screen.
                        String path = saveImage(BitmapUtils.createViewBitmap(change_layou,this));
                        // A null path means the write failed; no broadcast is sent and no toast is
                        // shown.
                        if (path != null){
                            BoradCastUtils.sendBroadcast(ChangeBgActivity.this,new File(path));
                            ToastCustom.showToast(this,"保存成功，请到相册查看！");
                        }
                    } else {
                        ActivityUtil.toPay(this);
                    }
                } else {
                    ActivityUtil.toDialog(this);
                }
                break;
        }
    }
}
