/*
 * Lets the user choose a crop area on an image file and saves the cropped result as a new JPEG.
 * initDataFromIntent reads the source path and the pass-through extras. initView then loads that
 * file into the crop view. The crop button chains crop, optional preset scaling and save through
 * three callbacks. The save callback either returns the new file path to the caller or, in
 * cut-only mode, forwards it with the other extras to CuttingActivity, and both branches finish
 * the screen.
 */
package com.zw.fykt.picturerepair.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.isseiaoki.simplecropview.util.CropMode;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.CreateDetailBean;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.bean.SizeItemBean;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.SizeItemAdapter;
import com.zw.fykt.picturerepair.dialog.CropPlayDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CropActivity extends BaseActivity {

  @BindView(R.id.change_szie)
    ViewGroup change_szie;
  private int mWidth;
  private int mHeight;
  private Bitmap bitmap;
  @BindView(R.id.iv_bg_img)
  ImageView imageView;
  private CreateDetailBean.DataBean backGround;
  private CreateNewDetailBean.DataBeanX.DataBean newBackGround;

  @BindView(R.id.size_recyclerView)
  RecyclerView size_recyclerView;

  private List<SizeItemBean> size_list=new ArrayList<>();
  private SizeItemAdapter sizeItemAdapter;
  private SizeItemBean sizeItemBean;
  private String path;
   private int isThings;
   @BindView(R.id.cropImg)
    CropImageView cropImageView;
  private Bitmap.CompressFormat mCompressFormat=Bitmap.CompressFormat.JPEG;
  private float scal=0.8F;
  private boolean onlyCut;

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    Utils.setTranslucentStatus(this);
    UtilsStatusBarColor.setStatusTextColor(true, this);
    Utils.notScreenShot(this);
    customeTitleBarResId = R.id.title_custome;
    setContentView(R.layout.crop_activity);
    ButterKnife.bind(this);
  }
  /**
   * Holds only a weak reference to the activity, so a queued message cannot keep it in memory;
   * handleMessage just defers to Handler, so no message is acted on.
   */
  private static class MyHandler extends Handler {
    private final WeakReference<CropActivity> mActivty;

    private MyHandler(CropActivity activity) {
      mActivty = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  }

  /**
   * Needs path already set by initDataFromIntent, since both the adapter and the load call build
   * from it. The size list scrolls horizontally. The first-use CropPlayDialog appears only while
   * the stored boolean crop_file_flag is false.
   */
  @SuppressLint("WrongConstant")
  @Override public void initView() {

    sizeItemAdapter = new SizeItemAdapter(this);
    sizeItemAdapter.setPath(path);
    setTitle("调整抠图区域");
    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, OrientationHelper.HORIZONTAL,false);
    // Confirm leaves through backAnimActivity; cancel only closes the dialog and keeps the edit in
    // place.
    getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        new ShowDialog(CropActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消")
            .setItemClickListener(new ShowDialog.OnItemClickListener() {
              @Override public void onClick() {
                backAnimActivity();
              }

              @Override public void onCancel() {

              }
            });
      }
    });
    size_recyclerView.setLayoutManager(linearLayoutManager);
    size_recyclerView.setAdapter(sizeItemAdapter);

    if(!Utils.isEmpty(size_list)){
      sizeItemBean =size_list.get(0);
      cropImageView.setCropMode(CropMode.FREE);
    }
    RequestOptions options=new RequestOptions().skipMemoryCache(true);
    options.diskCacheStrategy(DiskCacheStrategy.NONE);
    // Loads a thumbnail of the source file; a load failure only shows a toast through
    // mLoadCallback and leaves the screen open.
    cropImageView.load(Uri.fromFile(new File(path)))
        .initialFrameRect(mFrameRect)
        .useThumbnail(true)
        .execute(mLoadCallback);
    if (!Storage.getBoolean(this,"crop_file_flag")){
      new CropPlayDialog(this);
    }

  }
  // Load
  private final LoadCallback mLoadCallback = new LoadCallback() {
    @Override public void onSuccess() {
    }

    @Override public void onError(Throwable e) {
      ToastUtils.showToast("图片加载失败！");
    }
  };



  /**
   * The back key asks the same confirmation as the title-bar back button, so both exits behave
   * alike.
   */
  @Override public void onKeyDown() {
    new ShowDialog(CropActivity.this, "提示", "确认放弃当前编辑吗?", "确认", "取消")
        .setItemClickListener(new ShowDialog.OnItemClickListener() {
          @Override public void onClick() {
            backAnimActivity();
          }

          @Override public void onCancel() {

          }
        });
  }

  // Crop
  private final CropCallback mCropCallback = new CropCallback() {
    @Override public void onSuccess(Bitmap cropped) {


     bitmap=cropped;
      // Presets are matched by exact title. "1寸" gives 295x413 px and "2寸" gives 413x579 px. Any
      // other title, or no selection, leaves bitmap as the unscaled crop. bitmap is what is saved.
      if (!Utils.isEmpty(sizeItemBean)&&!Utils.isEmpty(sizeItemBean.getTitle())){
        if (sizeItemBean.getTitle().equals("1寸")){
          bitmap=big(cropped,295,413);
        }else if (!Utils.isEmpty(sizeItemBean)&&sizeItemBean.getTitle().equals("2寸")){
          bitmap=big(cropped,413,579);
        }
      }
      // The output format comes from mCompressFormat (JPEG), and createSaveUri gives a fresh
      // timestamped path, so earlier saves are not overwritten.
      cropImageView.save(bitmap)
          .compressFormat(mCompressFormat)
          .execute(createSaveUri(), mSaveCallback);
    }

    @Override public void onError(Throwable e) {
      ToastUtils.showToast("裁剪失败,请重试！");
    }
  };





  public Uri createSaveUri() {
    return createNewUri(this, mCompressFormat);
  }
  /**
   * The file name has millisecond resolution, so each save gets its own path. The name ends in
   * .png for PNG and in .jpg for any other format.
   */
  public static Uri createNewUri(Context context, Bitmap.CompressFormat format) {
    // The pattern yyyyMMdd_HHmmss_SSS makes names sort in time order; the title is appended to
    // FileUtil.basePath with no separator added, so basePath has to end with one.
    long currentTimeMillis = System.currentTimeMillis();
    Date today = new Date(currentTimeMillis);
    String title = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(today);
    String filePath=  FileUtil.basePath + title + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
    return Uri.fromFile(new File(filePath));
  }
  @Override protected void initDataFromIntent() {
    super.initDataFromIntent();
    // getExtras() returns null when the intent carries no extras, and these calls would then
    // throw, so callers have to send at least file_path.
    path=getIntent().getExtras().getString("file_path");
    isThings=getIntent().getExtras().getInt("file_type");
    onlyCut=getIntent().getExtras().getBoolean("cut_only");
    // The favourites list sends its own background class under the same key.
    Parcelable bg=getIntent().getExtras().getParcelable("file_create_bg");
    // A null extra falls to the else branch and leaves newBackGround null; a Parcelable of any
    // other class would throw ClassCastException.
    if (bg instanceof CreateDetailBean.DataBean) backGround=(CreateDetailBean.DataBean) bg; else newBackGround=(CreateNewDetailBean.DataBeanX.DataBean) bg;
  }

  /**
   * Never assigned in this class, so the load step always receives null for its initial frame.
   */
  private RectF mFrameRect=null;

  // Save cropped image
  private final SaveCallback mSaveCallback = new SaveCallback() {

    @Override public void onSuccess(Uri outputUri) {
      disDialog();
      Bundle bundle=new Bundle();
      bundle.putString("file_path",outputUri.getPath());
      bundle.putInt("file_type",isThings);
      bundle.putBoolean("cut_only",onlyCut);
      bundle.putParcelable("file_create_bg",newBackGround);
      // Normal mode returns the saved path as RESULT_OK data. Cut-only mode sets no result, so the
      // caller gets Android's default RESULT_CANCELED, and the bundle instead carries the path,
      // type, cut_only flag and newBackGround to CuttingActivity.
      if (!onlyCut){
        Intent intent=new Intent();
        intent.putExtra("file_path",outputUri.getPath());
        setResult(RESULT_OK,intent);
      }else {
        ActivityUtil.intentActivity(CropActivity.this,CuttingActivity.class,bundle);
      }


      // Runs on both branches, so a successful save always closes this screen.
      finish();

    }

    // A failed save only closes the progress dialog; the user stays on the crop screen and can try
    // again.
    @Override public void onError(Throwable e) {
     disDialog();
    }
  };




  @OnClick({R.id.layout_to_crop})
  public void onViewClicked(View view) {
    switch (view.getId()) {


      case R.id.layout_to_crop:
        // The fast-click guard runs before the login check, so a rapid second tap is dropped
        // whether or not the user is logged in.
        if (Utils.isFastClick()) return;
        if (Utils.isLogin()){
          cropImageView.crop(Uri.fromFile(new File(path)))
              .execute(mCropCallback);
        }else {
         ActivityUtil.toDialog(this);
        }
        break;
    }
  }

  // Scales the bitmap to exactly w x h pixels.
  public static Bitmap big(Bitmap bitmap,float w,float h){
    int width=bitmap.getWidth();
    int height=bitmap.getHeight();
    Matrix matrix=new Matrix();
    // Each axis scales on its own, so the aspect ratio is not kept. A 590x826 crop sent to 295x413
    // scales by 0.5 on both axes, while a 500x500 crop gets 0.59 and 0.826 and is stretched.
    float wScal=w/width;
    float hScal=h/height;
    matrix.postScale(wScal,hScal);
    return Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
  }

  /**
   * After the base teardown, empties the size list and drops the recycler view field.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if(size_list!=null){
      size_list.clear();
    }
    if(size_recyclerView!=null){
      size_recyclerView=null;
    }
  }
}
