/*
 * Shows the laid-out print sheet of an ID photo and either saves it together with the single photo
 * or sends the user to payment. newInstance stores the chosen size spec in the arguments,
 * initParams copies its pixel and millimetre sizes into previewModel, and setView later loads the
 * print image from app storage and sizes the panel to match it. toSave takes one of two paths. On
 * one, a background thread writes both images and posts message 291 to mUiHandler, which refreshes
 * the gallery and opens SaveDialog. On the other, it fills choose_List and previewModel from flags
 * on the host's solaPhotoFragment and starts payment.
 */
package com.zw.fykt.photoid.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseFragment;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.jess.baselibrary.utils.Utils;
import com.ms.mskt.R;
import com.zw.fykt.photoid.controller.EditPhotoActivity;
import com.zw.fykt.picturerepair.controller.FileLibraryActivity;
import com.zw.fykt.picturerepair.controller.HomeActivity;
import com.zw.fykt.picturerepair.controller.PermissionSecondActivity;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.PreviewModel;
import com.zw.fykt.picturerepair.model.bean.SaveBackBean;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 证件照排版Fragment
 */
public class PrintFragment extends BaseFragment {
    /**
     * Shows the print sheet decoded from printPic_Base; it is filled only by setView.
     */
    @BindView(R.id.iv_photo)
    ImageView image_Print;

    /**
     * Watermark overlay. It is made visible in setView and after a save when Utils.isVip() is
     * false, and toSave hides it on its save path.
     */
    @BindView(R.id.water)
    ImageView water;


    /**
     * Host activity set in onAttach. toSave reads the isClothes, isBeauty and isLight flags of its
     * solaPhotoFragment, so the fragment must be attached before toSave runs.
     */
    private EditPhotoActivity editPhotoActivity;


    private int size = 4;

    /**
     * Built in initParams from itemsBean. toSave fills in the tags, clothes, beauty and type
     * before handing it to payment.
     */
    private PreviewModel previewModel;

    //选中的标签数据
    private List<String> choose_List = new ArrayList<>();

    /**
     * Resized in setView to the exact pixel width and height of the print bitmap. Its layout
     * params are cast to RelativeLayout.LayoutParams, so its parent in frg_print must be a
     * RelativeLayout.
     */
    @BindView(R.id.sticker_panel)
    FrameLayout sticker_panel;


    /**
     * Only ever cleared, in the handler's fallback branch for message codes other than 291 and
     * 292.
     */
    private List<String> listUrls = new ArrayList<>();

    /**
     * Size spec read from the "items_bean" argument and passed on unchanged to payment.
     */
    private PhotoSizeModel.ItemsBean itemsBean;

    /**
     * Path of the print sheet image under the app files directory. It is built when the fragment
     * object is created, so AppApplication.mContext must already be set by then.
     */
    private String printPic_Base = AppApplication.mContext.getFilesDir().getAbsolutePath() + "/cut/print_pic_base.jpg";

    //当前图片
    private String basePic = AppApplication.mContext.getFilesDir().getAbsolutePath() + "/cut/base_pic.jpg";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an EditPhotoActivity.
        editPhotoActivity = (EditPhotoActivity) context;
    }


    @Override
    protected int getLayout() {
        return R.layout.frg_print;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void Loading() {

    }

    @Override
    protected void initParams() {
        // Requires arguments set by newInstance, because getArguments() returns null for a
        // fragment created any other way.
        itemsBean = getArguments().getParcelable("items_bean");
        previewModel = new PreviewModel();
        // When the spec is empty, previewModel keeps its default sizes and name.
        if (!Utils.isEmpty(itemsBean)) {
            previewModel.setWidth_px(itemsBean.getWidth_px());
            previewModel.setHeight_px(itemsBean.getHeight_px());
            previewModel.setHeight_mm(itemsBean.getHeight_mm());
            previewModel.setWidth_mm(itemsBean.getWidth_mm());
            previewModel.setSpec_Name(itemsBean.getSpec_name());
        }
    }


    /**
     * 对外提供的界面加载方法
     */
    public void setView() {
        // Its height and width are read directly, so the file must exist and decode. For a 1200 by
        // 1800 pixel sheet, the panel becomes 1200 wide and 1800 high.
        Bitmap bitmap = BitmapUtils.getBitmap(printPic_Base);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sticker_panel.getLayoutParams();
        layoutParams.height = bitmap.getHeight();
        layoutParams.width = bitmap.getWidth();
        sticker_panel.setLayoutParams(layoutParams);
        image_Print.setImageBitmap(BitmapUtils.getBitmap(printPic_Base));
        if (!Utils.isVip()) {
            water.setVisibility(View.VISIBLE);
        }
        // Closes the progress dialog managed by BaseFragment, if one is showing.
        dismissDialog();
    }


    /**
     * Factory that stores the spec under "items_bean", the key initParams reads back.
     */
    public static PrintFragment newInstance(PhotoSizeModel.ItemsBean itemsBean) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("items_bean", itemsBean);
        PrintFragment fragment = new PrintFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 保存
     */
    @OnClick({R.id.custom})
    public void onClick() {
        //判断是否登录
        if (!Utils.isLogin()) {
            // Not logged in: ActivityUtil.toDialog takes over and nothing else happens.
            ActivityUtil.toDialog(getLifecycleActivity());
            return;
        }
        Bundle bundle = new Bundle();
        // Logged in: opens PermissionSecondActivity with permission_code 1998 in its bundle; this
        // method itself saves nothing.
        bundle.putInt("permission_code", 1998);
        ActivityUtil.intentActivity(getLifecycleActivity(), PermissionSecondActivity.class, bundle);
    }


    public void toSave() {

        // Saves directly when Utils.isVip() is true or the settings state flag is off; every other
        // case goes to payment.
        if (Utils.isVip() || !AppApplication.settingsBean.state) {
            //免水印处理
            water.setVisibility(View.GONE);
            showDialog("保存中...");
            // File writes run off the main thread, and the result reaches the UI only through
            // mUiHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SaveBackBean saveBackBean = new SaveBackBean();

                    // Each image is written twice, once with FileUtil.SaveImage and once with
                    // SavaInSideImage, and all four returned paths travel in one SaveBackBean. The
                    // handler later wraps both camera paths in File objects, so SaveImage must
                    // return non-null paths.
                    String single = FileUtil.SaveImage(getLifecycleActivity(), BitmapUtils.getBitmap(basePic));
                    String in_single = FileUtil.SavaInSideImage(BitmapUtils.getBitmap(basePic));
                    saveBackBean.setCamera_single_Path(single);
                    saveBackBean.setInside_single_Path(in_single);

                    String print = FileUtil.SaveImage(getLifecycleActivity(), BitmapUtils.getBitmap(printPic_Base));
                    String in_print = FileUtil.SavaInSideImage(BitmapUtils.getBitmap(printPic_Base));

                    saveBackBean.setCamera_print_Path(print);
                    saveBackBean.setInside_print_Path(in_print);
                    Message message = new Message();
                    // 291 selects the success branch in mUiHandler.
                    message.what = 291;
                    message.obj = saveBackBean;
                    // Without a handler, the files are still written but no dialog appears.
                    if (mUiHandler != null) {
                        mUiHandler.sendMessage(message);
                    }
                }
            }).start();

        } else {
            // Worked example starting from an empty choose_List: with isClothes true, tag "2" is
            // added and then "1", giving ["2", "1"]. With isClothes false, "2" is removed, leaving
            // ["1"]. Tag "5" is removed in both cases. choose_List is a field, so its tags persist
            // across calls.
            if (editPhotoActivity.solaPhotoFragment.isClothes) {
                setList(1, "2");
            } else {
                setList(2, "2");
            }


            setList(1, "1");
            setList(0, "5");
            previewModel.setClothes(editPhotoActivity.solaPhotoFragment.isClothes);
            // Beauty is reported when either the beauty or the light adjustment was applied.
            if (editPhotoActivity.solaPhotoFragment.isBeauty || editPhotoActivity.solaPhotoFragment.isLight) {
                previewModel.setBeauty(true);
            } else {
                previewModel.setBeauty(false);
            }
            previewModel.setType(0);
            previewModel.setChoose_List(choose_List);
            Bundle bundle = new Bundle();
            bundle.putParcelable("preview_photo", previewModel);
            bundle.putParcelable("items_bean", itemsBean);
            // The payment screen receives the preview under "preview_photo" and the spec under
            // "items_bean".
            ActivityUtil.toPay(getLifecycleActivity(), bundle);


        }
    }

    /**
     * Adds key when flag is 1 and removes it for any other flag. The contains checks keep each tag
     * at most once, so repeated toSave calls do not stack duplicates.
     */
    private void setList(int flag, String key) {
        if (flag == 1) {
            if (!choose_List.contains(key)) {
                choose_List.add(key);
            }
        } else {
            if (choose_List.contains(key)) {
                choose_List.remove(key);
            }
        }
    }


    /**
     * Handles results on the main thread: 292 only closes the dialog, 291 finishes a save started
     * by toSave, and every other code clears listUrls and shows the saved dialog.
     */
    private Handler mUiHandler = new MyHandler(getLifecycleActivity()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 292) {
                dismissDialog();
            } else if (msg.what == 291) {
                dismissDialog();
                // Restores the watermark that toSave hid before saving.
                if (!Utils.isVip()) {
                    water.setVisibility(View.VISIBLE);
                }

                SaveBackBean saveBackBean = (SaveBackBean) msg.obj;
                //通知相册刷新
                BoradCastUtils.sendBroadcast(getLifecycleActivity(), new File(saveBackBean.getCamera_print_Path()));
                BoradCastUtils.sendBroadcast(getLifecycleActivity(), new File(saveBackBean.getCamera_single_Path()));

                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // The dialog's file action keeps HomeActivity and opens
                        // FileLibraryActivity; its share action does nothing.
                        SaveDialog saveDialog = new SaveDialog(getLifecycleActivity(), "图片已保存到相册", "或点击文件库", "查看", true);
                        saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                            @Override
                            public void onFile() {
                                AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                                ActivityUtil.intentActivity(getLifecycleActivity(), FileLibraryActivity.class);
                            }

                            @Override
                            public void onShare() {

                            }
                        });
                        saveDialog.show();


                    }
                });

            } else {
                // Fallback branch for any code other than 291 and 292. It shows the same dialog
                // but broadcasts no file.
                if (!Utils.isEmpty(listUrls)) {
                    listUrls.clear();
                }

                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        SaveDialog saveDialog = new SaveDialog(getLifecycleActivity(), "图片已保存到相册", "或点击文件库", "查看", true);
                        saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
                            @Override
                            public void onFile() {
                                AppManager.getAppManager().notFinishActivity(HomeActivity.class);
                                ActivityUtil.intentActivity(getLifecycleActivity(), FileLibraryActivity.class);
                            }

                            @Override
                            public void onShare() {

                            }
                        });
                        saveDialog.show();


                    }
                });

            }


        }
    };


}
