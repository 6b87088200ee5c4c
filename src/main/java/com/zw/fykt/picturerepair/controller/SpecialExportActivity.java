/*
 * Lets the user apply one server-side image effect to a chosen photo, then opens the result page.
 * The intent supplies the file path, a numeric type and, for category effects, a title bean.
 * initView reads the original dimensions, sets up the screen for the type and starts a Luban
 * compression that may replace imagePath with a smaller file. The start button uploads imagePath
 * as Base64. A worker thread writes the returned Base64 image to disk and, except for type 160,
 * rescales it to the original dimensions. The handler then brings the result back to dismiss the
 * progress dialog and launch PhotoSpecialDetailActivity.
 */
package com.zw.fykt.picturerepair.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ImageUtils;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.SpecialExportAdapter;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.ExportPictureBean;
import com.zw.fykt.picturerepair.model.bean.MainTitleBean;
import com.zw.fykt.picturerepair.model.bean.SpecialExportStyleSelected;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.BitmapUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.restoration.controller.PhotoSpecialDetailActivity;
import com.zw.fykt.restoration.service.Base64Util;
import com.zw.fykt.restoration.utils.TimeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 特效制作页：卡通画等分类特效 / 图像去雾 / 色彩增强 / 对比度增强 / 拉伸图像恢复
 */
public class SpecialExportActivity extends BaseActivity {
    /**
     * These views are filled in by SpecialExportActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.iv_topimg)
    ImageView ivTopimg;
    @BindView(R.id.fl_img_parentview)
    FrameLayout flImgParentview;
    @BindView(R.id.tv_picture_informaction)
    TextView tvPictureInformaction;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.rv_selected_pic_type)
    RecyclerView rvSelectedPicType;
    @BindView(R.id.ctv_begin_export)
    TextView ctvBeginExport;

    private String imagePath;
    /**
     * Effect name sent as the option field; only type 158 overwrites it from the bean, and only
     * type 158 sends it.
     */
    private String option = "cartoon";
    private SpecialExportAdapter adapter;
    private int type;
    /**
     * Used as the screen title, as the prefix of the fallback error toast and as the file_name
     * extra passed to the result page.
     */
    private String title = "卡通画";
    private MainTitleBean mainTitleBean;
    private List<SpecialExportStyleSelected> StyleList;
    /**
     * Set by initView from the file as it was before compression and never updated after initPic
     * replaces imagePath, so the size check and the final rescale both use the original size.
     */
    private int outWidth;//图片的原始宽高
    private int outHeight;//图片的原始宽高

    private Bitmap Picbitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);

        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_special_export);
        // Must run after setContentView so the binding can find the views by id.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        //拿到图片的原始高宽
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read and no pixels are allocated; if the file
        // cannot be decoded the dimensions come back as -1, which later fails the size check in
        // onClick.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        outHeight = options.outHeight;
        outWidth = options.outWidth;

        //图片信息
        String pictureInformaction = "图片信息：尺寸" + outWidth + "x" + outHeight + "  |  大小" + FileUtil.getAutoFileOrFilesSize(imagePath);
        tvPictureInformaction.setText(pictureInformaction);

        //根据类型初始化
        if (type == 158) {//分类类型
            llIntro.setVisibility(View.GONE);
            ctvBeginExport.setText("开始制作");
            tvPictureInformaction.setVisibility(View.GONE);
            StyleList = AdapterUtil.getSpecialExport(this, mainTitleBean.getName());
            setTitle(mainTitleBean.getTitle());
            title = mainTitleBean.getTitle();
            option = mainTitleBean.getName();
        } else if (type == 159) {//功能类型 - 图像去雾
            title = "图像去雾";
            setTitle("图像去雾");
            rvSelectedPicType.setVisibility(View.GONE);
            tvIntro.setText("对浓雾天气下拍摄，导致细节无法辨认的图像进行去雾处理，还原更清晰真实的图像");
        } else if (type == 161) {//功能类型 - 色彩增强
            title = "色彩增强";
            setTitle("色彩增强");
            rvSelectedPicType.setVisibility(View.GONE);
            tvIntro.setText("智能调节图片的色彩饱和度、亮度、对比度，使得图片内容细节、色彩更加逼真");
        } else if (type == 162) {//功能类型 - 对比度增强
            title = "对比度增强";
            setTitle("对比度增强");
            rvSelectedPicType.setVisibility(View.GONE);
            tvIntro.setText("调整过暗或者过亮图像的对比度，使图像更加鲜明");
        } else {
            title = getResources().getString(R.string.pic_stretch);
            setTitle(title);
            rvSelectedPicType.setVisibility(View.GONE);
            tvIntro.setText("自动识别过度拉伸的图像，将图像内容恢复成正常比例");
        }

        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });


        // Compression starts last, so the dimensions and file size shown above describe the
        // original file.
        initPic();
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // getExtras() must be non-null; a missing ActivityType defaults to 0, which initView
        // treats as the stretch-recovery case.
        imagePath = getIntent().getExtras().getString("file_path");
        type = getIntent().getExtras().getInt("ActivityType", 0);
        mainTitleBean = getIntent().getExtras().getParcelable("filter_bean");
    }

    @Override
    public void onKeyDown() {
        goBack();
    }

    private void initPic() {
        // Luban reports back through the listener; files below the ignoreBy threshold (3 × 1024,
        // in Luban's kilobyte unit) are passed through uncompressed, and the filter accepts every
        // non-empty path.
        Luban.with(this).load(new File(imagePath))
                .ignoreBy(3 * 1024)
                .setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path));
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // 压缩开始前调用
            }

            @Override
            public void onSuccess(File file) {
                // 压缩成功后调用，返回压缩后的图片文件

                if (!Utils.isEmpty(file) && !Utils.isEmpty(file.getPath())) {
                    imagePath = file.getPath();
                }
                BitmapUtils.getCompressPath(imagePath);
                //显示压缩后的图片
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);

                options.dontAnimate();
                options.error(R.drawable.default_null_icon);
                Glide.with(SpecialExportActivity.this)
                        .load(imagePath)
                        .apply(options)
                        .into(ivTopimg);
            }

            @Override
            public void onError(Throwable e) {
                // 当压缩过程出现问题时调用
                ToastUtils.showToast("图片加载失败！");
            }
        }).launch();   //启动压缩
    }

    private void getUpPic() {
        // On success the dialog stays open until the handler receives 291 or 292; each error path
        // in this method dismisses it directly.
        showDialog("制作中...");
        String imageToBase64 = ImageUtils.imageToBase64(imagePath);
        Map<String, String> map = new HashMap<>();
        map.put("image", imageToBase64);
        // Only category effects carry an option; for the other types the request holds just the
        // image, and type is passed alongside the map.
        if (type == 158) {
            map.put("option", option);
        }
        ApiService.getOpertionPic(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int code) {
                ExportPictureBean resultBean = JsonUtil.parseJsonToBean(result, ExportPictureBean.class);
                // A reply counts as success only when it parses and reports code 200. Otherwise
                // the server message is shown, or, when there is none, the title plus the failure
                // suffix, e.g. 图像去雾失败.
                if (!Utils.isEmpty(resultBean) && resultBean.getCode() == 200) {
                    toSavePhoto(resultBean);
                } else {
                    disDialog();
                    ToastUtils.showToast(Utils.isEmpty(resultBean) || Utils.isEmpty(resultBean.getMsg()) ? title + "失败" : resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                disDialog();
                ToastUtils.showToast(Utils.isEmpty(msg) ? title + "失败" : msg);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        }, map, type);
    }

    @OnClick(R.id.ctv_begin_export)
    public void onClick() {
        // An analytics event is chosen by type and posted before the size check, so it is sent
        // even when the image is then rejected.
        if (type == 161) {//色彩增强
            PostEeventUtils.post(this, "", "10095");
        } else if (type == 162) {//对比度增强
            PostEeventUtils.post(this, "", "10092");
        } else {//其他类型
            PostEeventUtils.post(this, "", "10098");
        }
        // Both original dimensions must be at least 15 pixels: 20x14 is rejected, and an
        // undecodable file reporting -1 x -1 is rejected too.
        if (outHeight >= 15 && outWidth >= 15) {
            getUpPic();
        } else {
            ToastUtils.showToast("图片过小请重新选择");
        }
    }

    private void toNextActivity(String savePhotoPath) {
        // originalPath is the current imagePath, which may be the compressed copy rather than the
        // file the user picked.
        Bundle bundle = new Bundle();
        bundle.putInt("ActivityType", type);
        bundle.putString("file_path", savePhotoPath);
        bundle.putString("file_name", title);
        bundle.putString("originalPath", imagePath);
        ActivityUtil.intentActivity(this, PhotoSpecialDetailActivity.class, bundle);
    }

    private void toSavePhoto(final ExportPictureBean resultBean) {
        // Base64 decoding, file writing and rescaling run on a plain worker thread. Results reach
        // the UI only through handler messages, because dismissing the dialog and starting the
        // next activity belong on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //保存返回的图片文件
                String savePhotoPath = FileUtil.getInSaveImgPath() + TimeUtil.getStringDateFile() + "修复" + ".png";
                if (Base64Util.base64ToFile(resultBean.getData().getImage(), savePhotoPath)) {
                    Bitmap bitmap = BitmapUtils.getBitmap(savePhotoPath);
                    toResizePhoto(bitmap, savePhotoPath);
                } else {
                    Message msg = new Message();
                    msg.what = 291;
                    msg.obj = savePhotoPath;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    private void toResizePhoto(Bitmap bitmap, String savePhotoPath) {
        // Runs on the worker thread. Types other than 160 are scaled to the original outWidth x
        // outHeight and saved under a fresh path, so a 1000x800 original gets a 1000x800 result
        // even if the compressed upload was smaller. Type 160 keeps the decoded file as is.
        if (type != 160) {//类型160以外按原图尺寸缩放后另存
            Bitmap resized = BitmapUtils.zoomBitmap(bitmap, outWidth, outHeight);
            savePhotoPath = FileUtil.getInSaveImgPath() + TimeUtil.getStringDateFile() + "修复" + ".png";
            BitmapUtils.saveBitmap(resized, savePhotoPath);
        }
        Message msg = new Message();
        // Message 292 carries the final result path to the handler, which opens the result page.
        msg.what = 292;
        msg.obj = savePhotoPath;
        handler.sendMessage(msg);
    }

    /**
     * Receives 291 and 292 from the worker thread and runs their UI work on the handler's thread
     * instead of the worker.
     */
    Handler handler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    disDialog();
                    ToastUtils.showToast("图片加载失败！");
                    break;
                case 292:
                    disDialog();
                    String savePhotoPath = (String) msg.obj;
                    toNextActivity(savePhotoPath);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Both the title bar's back text and onKeyDown lead here. Only confirming the dialog closes
     * the activity through backAnimActivity; cancelling leaves the screen as it is.
     */
    private void goBack() {
        new ShowDialog(this, "提示", "确认放弃当前编辑吗?", "确认", "取消").setItemClickListener(new ShowDialog.OnItemClickListener() {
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
