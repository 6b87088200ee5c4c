/*
 * Crops an image to a chosen size preset and saves it for the user. Three tabs (size, ID, shop)
 * swap the preset list in the horizontal recycler. Tapping a preset sets both the crop frame mode
 * and the preset used for scaling. Saving chains crop, optional scaling and a file save through
 * callbacks, then a SaveThread whose result returns through myHandler to open a share and
 * file-library dialog. Cropping is gated on login and on the VIP and settings check, and the
 * watermark view is hidden while a crop is being saved.
 */
package com.zw.fykt.picturerepair.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.isseiaoki.simplecropview.util.CropMode;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.CropModel;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.SizeItemAdapter;
import com.zw.fykt.picturerepair.dialog.SaveDialog;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.thread.SaveInThread;
import com.zw.fykt.picturerepair.thread.SaveThread;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.BoradCastUtils;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CropActivity2 extends BaseActivity {

  @BindView(R.id.change_szie)
    ViewGroup change_szie;
  private int mWidth;
  private int mHeight;
  private Bitmap bitmap;
  @BindView(R.id.iv_bg_img)
  ImageView imageView;
  @BindView(R.id.iv_watermark_img)
  ImageView iv_watermark_img;

  @BindView(R.id.size_recyclerView)
  RecyclerView size_recyclerView;
  @BindView(R.id.txt_size)
  TextView txt_size;
  @BindView(R.id.txt_idf)
  TextView txt_Idf;
  @BindView(R.id.txt_shop)
  TextView txt_shop;

  @BindView(R.id.txt_size_show)
  ImageView txt_size_show;
  @BindView(R.id.txt_create_select)
  ImageView txt_create_select;
  @BindView(R.id.txt_shop_show)
  ImageView txt_shop_show;

  /**
   * Replaced as a whole each time a tab is chosen. sizeItemBean keeps whichever preset was last
   * set, even across a tab switch, until another item is tapped.
   */
  private List<CropModel> size_list=new ArrayList<>();
  private SizeItemAdapter sizeItemAdapter;
  private CropModel sizeItemBean;
  private String path;
   private boolean isThings;
   @BindView(R.id.cropImg)
    CropImageView cropImageView;
  private Bitmap.CompressFormat mCompressFormat=Bitmap.CompressFormat.JPEG;
  private float scal=0.8F;
  private String client_Id;
  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    Utils.setTranslucentStatus(this);
    UtilsStatusBarColor.setStatusTextColor(true, this);
    Utils.notScreenShot(this);
    customeTitleBarResId = R.id.title_custome;
    setContentView(R.layout.crop_activity2);
    ButterKnife.bind(this);
  }


  /**
   * Needs path from initDataFromIntent before it runs. The size tab is highlighted and its list
   * loaded first, and the first preset becomes sizeItemBean, but the crop mode starts as FREE
   * rather than that preset's own mode.
   */
  @SuppressLint("WrongConstant")
  @Override public void initView() {
    sizeItemAdapter = new SizeItemAdapter(this);
    sizeItemAdapter.setPath(path);
    setTitle("尺寸裁剪");
    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, OrientationHelper.HORIZONTAL,false);
    setRightTitle("分享");
    client_Id=FufeiCommonDataUtil.getUserId(this);


    getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        new ShowDialog(CropActivity2.this, "提示", "确认放弃当前编辑吗?", "确认", "取消")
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
    changeView(0);
    size_recyclerView.setAdapter(sizeItemAdapter);
        size_list=AdapterUtil.getSizeItem(this);

    sizeItemAdapter.setList(size_list);

    if(!Utils.isEmpty(size_list)){
      sizeItemBean =size_list.get(0);
      cropImageView.setCropMode(CropMode.FREE);
    }
    cropImageView.load(Uri.fromFile(new File(path)))
        .initialFrameRect(mFrameRect)
        .useThumbnail(true)
        .execute(mLoadCallback);
    // A tap updates both the scaling preset read by mCropCallback and the frame shape, so the two
    // stay matched.
    sizeItemAdapter.setOnItemClick(new SizeItemAdapter.OnItemClick() {
      @Override public void ItemClick(CropModel model) {
        sizeItemBean=model;
        cropImageView.setCropMode(model.getCropMode());
      }
    });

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
   * The back key asks the same question as the title-bar back; only confirm leaves, through
   * backAnimActivity.
   */
  @Override public void onKeyDown() {
    new ShowDialog(CropActivity2.this, "提示", "确认放弃当前编辑吗?", "确认", "取消")
        .setItemClickListener(new ShowDialog.OnItemClickListener() {
          @Override public void onClick() {
            backAnimActivity();
          }

          @Override public void onCancel() {

          }
        });
  }

  /**
   * 多张保存
   */
private List<Uri> models=new ArrayList<>();
  /**
   * Saves the crop unscaled, unlike mCropCallback, and hides the watermark view first; crop errors
   * are ignored.
   */
  private final CropCallback mInCallback = new CropCallback() {
    @Override public void onSuccess(Bitmap cropped) {
      iv_watermark_img.setVisibility(View.GONE);
      cropImageView.save(cropped)
          .compressFormat(mCompressFormat)
          .execute(createSaveUri(), mInSaveCallback);
    }

    @Override public void onError(Throwable e) {
    }
  };
  /**
   * 单张保存
   */
  private final CropCallback mCropCallback = new CropCallback() {
    @Override public void onSuccess(Bitmap cropped) {

      bitmap=cropped;
      // The exact titles 1寸 and 2寸 are tried first, then substring matches: a title containing
      // 800px becomes 800x800 and one containing 1000px becomes 1000x1000. Any other title keeps
      // the unscaled crop.
      if (!Utils.isEmpty(sizeItemBean)&&!Utils.isEmpty(sizeItemBean.getTitle())){
        if (sizeItemBean.getTitle().equals("1寸")){
          bitmap=big(cropped,295,413);
        }else if (!Utils.isEmpty(sizeItemBean)&&sizeItemBean.getTitle().equals("2寸")){
          bitmap=big(cropped,413,579);
        }else if (sizeItemBean.getTitle().contains("800px")){
          bitmap=big(cropped, 800, 800);
        }else if (sizeItemBean.getTitle().contains("1000px")){
          bitmap=big(cropped, 1000, 1000);
        }
      }

      // The watermark view stays hidden until mSaveCallback succeeds. The scaled bitmap stays in
      // the field for initThread to use.
      iv_watermark_img.setVisibility(View.GONE);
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
   * Names the file by a millisecond timestamp under FileUtil.basePath, with .png only for PNG and
   * .jpg for any other format.
   */
  public static Uri createNewUri(Context context, Bitmap.CompressFormat format) {
    long currentTimeMillis = System.currentTimeMillis();
    Date today = new Date(currentTimeMillis);
    String title = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(today);
    String filePath=  FileUtil.basePath + title + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
    return Uri.fromFile(new File(filePath));
  }
  @Override protected void initDataFromIntent() {
    super.initDataFromIntent();
    // Reads file_type as a boolean here. Without extras, getExtras() is null and this throws.
    path=getIntent().getExtras().getString("file_path");
    isThings=getIntent().getExtras().getBoolean("file_type");
  }

  private RectF mFrameRect=null;

  // Shows the saved dialog once a save thread reports the written file
  MyHandler myHandler=new MyHandler(this){
    // Only what 0X124 is acted on, and its obj has to be the saved path as a String or the cast
    // fails. The file is passed to BoradCastUtils before the dialog opens, and other messages go
    // straight to the superclass.
    @Override public void handleMessage(Message msg) {
      if (msg.what == 0X124){
        disDialog();
       String savedPath=(String) msg.obj;
        BoradCastUtils.sendBroadcast(CropActivity2.this,new File(savedPath));
        SaveDialog saveDialog=new SaveDialog(CropActivity2.this,"图片已保存到相册","或点击文件库","查看",true);
        saveDialog.setOnItemClick(new SaveDialog.OnItemClick() {
          @Override public void onShare() {
            FileUtil.sharePic(CropActivity2.this,savedPath);
          }

          @Override public void onFile() {
            // Opening the file library calls notFinishActivity for HomeActivity first, then starts
            // FileLibraryActivity.
            AppManager.getAppManager().notFinishActivity(HomeActivity.class);
            ActivityUtil.intentActivity(CropActivity2.this,FileLibraryActivity.class);
          }
        });
        saveDialog.show();
      }
      super.handleMessage(msg);
    }
  };

  /**
   * Each call starts a new SaveThread bound to myHandler and the given bitmap, so the result
   * reaches the UI thread through handleMessage.
   */
  private void initThread(Bitmap bitmap){
    SaveThread saveThread=new SaveThread("mHandlerThread");
    saveThread.setUiHandler(myHandler,bitmap);
    saveThread.start();
  }
  /**
   * Hands over the whole accumulated models list, not only the newest URI.
   */
  private void initInThread(List<Uri> uris){
    SaveInThread saveInThread=new SaveInThread("mHandlerThread");
    saveInThread.setUiHandler(myHandler,uris);
    saveInThread.start();
  }


  private final SaveCallback mSaveCallback = new SaveCallback() {

    @Override public void onSuccess(Uri outputUri) {
      disDialog();
      // Users who are not VIP while settingsBean.state is set are sent to payment, and no thread
      // starts for them. Otherwise a progress dialog opens and stays until myHandler handles the
      // result.
      if (!Utils.isVip()&&AppApplication.settingsBean.state){
        ActivityUtil.toPay(CropActivity2.this);
      }else {
        showDialog("保存中...");
        initThread(bitmap);
      }
        // Runs on both branches and restores the watermark view that mCropCallback hid.
        iv_watermark_img.setVisibility(View.VISIBLE);
    }

    @Override public void onError(Throwable e) {
     disDialog();
    }
  };
  private final SaveCallback mInSaveCallback = new SaveCallback() {

    @Override public void onSuccess(Uri outputUri) {
      // Each successful save adds one URI, so models grows across saves.
      models.add(outputUri);
      initInThread(models);
      iv_watermark_img.setVisibility(View.VISIBLE);

    }

    // Dismisses the dialog; the watermark view is not restored on this path.
    @Override public void onError(Throwable e) {
      disDialog();
    }
  };




  @OnClick({R.id.layout_shop,R.id.layout_create_select,R.id.layout_size,R.id.layout_save})
  public void onViewClicked(View view) {
    switch (view.getId()) {

      // Each tab clears the old list, loads its own preset list from AdapterUtil and gives it to
      // the adapter. The index passed to changeView picks which tab is highlighted.
      case R.id.layout_shop:
        changeView(2);
        if(!Utils.isEmpty(size_list)){
          size_list.clear();
        }
        size_list=AdapterUtil.getSizeShopItem(this);
        sizeItemAdapter.setList(size_list);
        break;

      case R.id.layout_create_select:
        changeView(1);
          if(!Utils.isEmpty(size_list)){
            size_list.clear();
          }
          size_list=AdapterUtil.getSizeIdItem(this);
          sizeItemAdapter.setList(size_list);
        break;
      case R.id.layout_size:
        changeView(0);
        if(!Utils.isEmpty(size_list)){
          size_list.clear();
        }
        size_list=AdapterUtil.getSizeItem(this);
        sizeItemAdapter.setList(size_list);
        break;
      case R.id.layout_save:
        // Checks run in the order login, then VIP with settingsBean.state, then fast click, so the
        // fast-click guard only counts taps that would crop. A user who is not logged in goes to
        // WxLoginActivity, and one who fails the VIP check goes to payment.
        if (Utils.isLogin()){
          if (Utils.isVip()&&AppApplication.settingsBean.state){
            if (Utils.isFastClick()) return;
            cropImageView.crop(Uri.fromFile(new File(path)))
                .execute(mCropCallback);
          }else {
            ActivityUtil.toPay(this);
          }

        }else {
          ActivityUtil.intentActivity(this,WxLoginActivity.class);
        }
        break;
    }
  }
  /**
   * Type 0, 1 and 2 select the size, ID and shop tab. The chosen tab gets colorPrimary text and a
   * visible indicator, the others get color_333 and GONE, and any other value deselects all three.
   */
  private void changeView(int type){
    txt_size.setTextColor(type==0?getResources().getColor(R.color.colorPrimary):
        getResources().getColor(R.color.color_333));
    txt_Idf.setTextColor(type==1?getResources().getColor(R.color.colorPrimary):
        getResources().getColor(R.color.color_333));
    txt_shop.setTextColor(type==2?getResources().getColor(R.color.colorPrimary):
        getResources().getColor(R.color.color_333));
    txt_size_show.setVisibility(type==0?View.VISIBLE:View.GONE);
    txt_create_select.setVisibility(type==1?View.VISIBLE:View.GONE);
    txt_shop_show.setVisibility(type==2?View.VISIBLE:View.GONE);
  }
  // Scales the bitmap to exactly w x h pixels.
  public static Bitmap big(Bitmap bitmap,float w,float h){
    int width=bitmap.getWidth();
    int height=bitmap.getHeight();
    Matrix matrix=new Matrix();
    // The axes scale separately. A 400x400 crop sent to 800x800 scales by 2 on both axes, while a
    // 400x600 crop uses 2 and about 1.33 and is stretched.
    float wScal=w/width;
    float hScal=h/height;
    matrix.postScale(wScal,hScal);
    return Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
  }


}
