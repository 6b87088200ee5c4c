/*
 * Shows the processed image whose path, free flag, file extension and change flag arrive as intent
 * extras, with a save button and a choose-again button. Saving requires login. It then goes ahead
 * when the user is VIP, when the settings state is false, or when the app runs under one fixed
 * package name; otherwise it opens the pay flow. A save copies the image into a new file named
 * from the user id and the current time, announces it through BoradCastUtils and shows a
 * SaveDialog. From there the user can share the copy or open the file library.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.FileUtils;
import com.zw.fykt.picturerepair.util.GlideUtils;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.File;

public class ResultActivity extends BaseActivity{

    @BindView(R.id.result_activity_img)
    ImageView imageView;
    @BindView(R.id.result_activity_choose_again)
    TextView result_activity_choose_again;
    @BindView(R.id.result_activity_deal)
    TextView result_activity_deal;

    //处理后的图片路径
    private String imagePath;
    /**
     * Refreshed in onResume, so a login completed on another screen is used in the next saved file
     * name.
     */
    private String client_Id;
    private boolean isFree;
    /**
     * Default extension; initDataFromIntent restores it when the extra is absent or empty.
     */
    private String style=".jpg";
    private boolean isChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The custom title bar id is assigned before setContentView.
        customeTitleBarResId =(R.id.title_custome);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        client_Id = FufeiCommonDataUtil.getUserId(this);
    }

    @Override
    public void initView() {
        setTitle("处理结果");
        GlideUtils.showImageView(this,null,imagePath,imageView);

        // Only for this package name are the two buttons restyled with alternative backgrounds and
        // text colour.
        if(TextUtils.equals(ContextUtils.getContext().getPackageName(), "com.jk.kqkt.ocbb")){
            result_activity_choose_again.setBackground(getResources().getDrawable(R.drawable.shape_pri_cor25));
            result_activity_choose_again.setTextColor(getResources().getColor(R.color.colorPrimary));
            result_activity_deal.setBackground(getResources().getDrawable(R.drawable.shape_blue_cor25));
        }
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // Assumes the intent carries extras; getString returns null for a missing "file_path".
        imagePath = getIntent().getExtras().getString("file_path");
        isFree = getIntent().getExtras().getBoolean("file_free");
        style = getIntent().getExtras().getString("file_type");
        // Keeps the saved file's extension valid when the extra is absent (getString gives null)
        // or empty, e.g. null becomes ".jpg".
        if(Utils.isEmpty(style)){
            style = ".jpg";
        }
        isChange = getIntent().getExtras().getBoolean("file_is_change");
    }

    @OnClick({R.id.result_activity_deal, R.id.result_activity_choose_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.result_activity_deal:
                if(Utils.isLogin()) {
                    // Saving is allowed for VIP users, when the settings flag is off, or under the
                    // special package; each other logged-in user is sent to pay.
                    if(Utils.isVip() || !AppApplication.settingsBean.state ||
                            TextUtils.equals(ContextUtils.getContext().getPackageName(), "com.jk.kqkt.ocbb")){
                        // The copy is made before the dialog is shown, so the share action below
                        // receives the saved copy's path and not the original.
                        final String path = savePhoto();
                        SaveDialog dialog = new SaveDialog(this, "图片已保存到相册", "或点击文件库", "查看", true);
                        dialog.setOnItemClick(new SaveDialog.OnItemClick() {
                            @Override
                            public void onShare() {
                                FileUtil.sharePic(ResultActivity.this,path);
                            }
                            @Override
                            public void onFile() {
                                AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                                ActivityUtil.intentActivity(ResultActivity.this, FileLibraryActivity.class);
                            }
                        });
                        dialog.show();
                    }else{
                        ActivityUtil.toPay(this);
                    }
                }else{
                    ActivityUtil.toDialog(this);
                }
                break;
            case R.id.result_activity_choose_again:
                backAnimActivity();
                break;
        }
    }

    private String savePhoto(){
        // The current time in milliseconds keeps each save's name distinct, and style supplies the
        // extension, e.g. ".jpg".
        File copy = FileUtils.getNewFile2(this,client_Id+"_IDPhoto", String.valueOf(System.currentTimeMillis()),style);
        FileUtil.copy(imagePath,copy.getAbsolutePath());
        // The new copy is announced through BoradCastUtils right after copying, before its path is
        // returned.
        BoradCastUtils.sendBroadcast(this,copy);
        return copy.getAbsolutePath();
    }

}
