/*
 * Lets the user pick a photo for one of several image-processing modes, either from a
 * folder-grouped gallery or from the camera, and hands the chosen path and the mode number to
 * CropPicActivity. initView titles the screen and starts a permission screen with code 188. When a
 * PermissionBean carrying that code arrives over EventBus, ScanRunnable reads the media store on a
 * worker thread, fills the shared map, titleList and indexList, and returns to the UI thread to
 * show the newest-first list. Camera and picker results also arrive as EventBus messages and are
 * acted on only when tagged with this screen's TAG.
 */
package com.zw.fykt.restoration.controller;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.stetho.common.LogUtil;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.base.PermissionBase;
import com.jess.baselibrary.base.ThreadManager;
import com.jess.baselibrary.bean.EventBusCode;
import com.jess.baselibrary.bean.EventMessage;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.Utils;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.controller.PermissionSecondActivity;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.restoration.adapter.ScanDirdapter;
import com.zw.fykt.restoration.adapter.ScanImageAdapter;
import com.zw.fykt.restoration.bean.ImageBean;
import com.zw.fykt.restoration.bean.ImagineBean;
import com.zw.fykt.restoration.bean.SelectedPictureSuccess;
import com.zw.fykt.restoration.bean.TakePictureSuccess;
import com.zw.fykt.restoration.dialog.SelectDirDialog;
import com.zw.fykt.restoration.view.PictureCompireView;
import com.zw.fykt.restoration.view.ScanRecyclerView;
import com.zw.fykt.restoration.view.SelectNoticeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectNewActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.pcv_selected_img)
    PictureCompireView pcvSelectedImg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ti_info)
    TextView tiInfo;
    @BindView(R.id.not_view)
    SelectNoticeView notView;
    @BindView(R.id.scan_view)
    ScanRecyclerView scanView;
    @BindView(R.id.not_layout)
    LinearLayout notLayout;

    /**
     * Holds the processing mode, or 0 when the intent lacks the extra. setTile uses it to pick the
     * title and notice, and it is forwarded unchanged to CropPicActivity.
     */
    private int ActivityType = 0;
    /**
     * Sent to Camera2Activity as the start class name and compared against incoming results, so
     * only captures and selections started from this screen are acted on.
     */
    private String TAG = "SelectNewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this, false);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        setContentView(R.layout.activity_select_pic_new);
        ButterKnife.bind(this);
        // Needed before any of the EventBus results below can reach the onEvent methods; onDestroy
        // undoes it.
        EventBusUtil.register(this);
    }

    @Override
    public void initView() {
        PostEeventUtils.post(this, "event_26", "10005");
        setTile();
        // Taps on a grid item go through toTakePic, which chooses between the camera and the crop
        // screen by the bean's type.
        scanView.adapter.setListener(new ScanImageAdapter.Listener() {
            @Override
            public void onClick(ImageBean imageBean) {
                toTakePic(imageBean);
            }
        });

        // Nothing is scanned here. The scan begins only when a PermissionBean with code 188 is
        // posted back and handled by onEvent(PermissionBean).
        toPermiss(188);
    }

    private void toPermiss(int permiss_code) {
        Bundle bundle = new Bundle();
        bundle.putInt("permission_code", permiss_code);
        ActivityUtil.intentActivity(this, PermissionSecondActivity.class, bundle);
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        ActivityType = getIntent().getIntExtra("ActivityType", 0);
    }

    private void toTakePic(ImageBean imageBean) {
        takeCameraPic(imageBean);
    }

    /**
     * Modes 0, 2 and 4 pass the mode to notView, while modes 1, 3, 5, 6, 7, 8 and 10 hide
     * notLayout. Any other value, such as 9, keeps the layout's default texts and notice
     * visibility. After a scan, title is overwritten with the folder name, so only tiInfo keeps
     * the mode name.
     */
    private void setTile() {
        pcvSelectedImg.initView(ActivityType);
        if (ActivityType == 0) {
            title.setText("智能修复");
            tiInfo.setText("智能修复");
            notView.setNotice(ActivityType);
        } else if (ActivityType == 1) {
            title.setText("智能上色");
            tiInfo.setText("智能上色");
            notLayout.setVisibility(View.GONE);
        } else if (ActivityType == 2) {
            title.setText("人像动漫化");
            tiInfo.setText("人像动漫化");
            notView.setNotice(ActivityType);
        } else if (ActivityType == 3) {
            title.setText("照片去雾");
            tiInfo.setText("照片去雾");
            notLayout.setVisibility(View.GONE);
        } else if (ActivityType == 4) {
            title.setText("照片去污");
            tiInfo.setText("照片去污");
            notView.setNotice(ActivityType);
        } else if (ActivityType == 5) {
            title.setText("拉伸恢复");
            tiInfo.setText("拉伸恢复");
            notLayout.setVisibility(View.GONE);
        } else if (ActivityType == 6) {
            title.setText("无损放大");
            tiInfo.setText("无损放大");
            notLayout.setVisibility(View.GONE);
        } else if (ActivityType == 7) {
            title.setText("清晰度增强");
            tiInfo.setText("清晰度增强");
            notLayout.setVisibility(View.GONE);
        } else if (ActivityType == 8) {
            title.setText("对比度增强");
            tiInfo.setText("对比度增强");
            notLayout.setVisibility(View.GONE);
        } else if (ActivityType == 10) {
            title.setText("人像风格转换");
            tiInfo.setText("人像风格转换");
            notLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A bean of type 5 takes the camera route: camera permission is requested through
     * PermissionBase, and once it is granted Camera2Activity opens tagged with TAG, with its
     * result returning later as a TAKE_IMG_SUCCESS event. Any other type counts as a gallery
     * photo, and its filePath goes straight to CropPicActivity with the current mode. Cancelling
     * the permission leaves the screen unchanged.
     */
    private void takeCameraPic(ImageBean bean) {
        if (bean.type == 5) {
            PermissionBase.getInstance().initCamera(this, new PermissionBase.CallBack() {
                @Override
                public void onLoad() {
                    Intent intent = new Intent(SelectNewActivity.this, Camera2Activity.class);
                    intent.putExtra(Camera2Activity.KEY_CONTENT_TYPE, Camera2Activity.CONTENT_TYPE_GENERAL);
                    intent.putExtra(Camera2Activity.StartClassName, TAG);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }

                @Override
                public void onCancel() {
                }
            });

        } else {
            Intent intent = new Intent(SelectNewActivity.this, CropPicActivity.class);
            intent.putExtra("path", bean.filePath);
            intent.putExtra("ActivityType", ActivityType);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Both branches require the result's start class name to equal TAG, because other screens
        // post the same event codes. A capture carries one FilePath, while a selection may carry
        // several images, of which only the first is cropped.
        if (message.getCode() == EventBusCode.TAKE_IMG_SUCCESS) {
            TakePictureSuccess takePictureSuccess = (TakePictureSuccess) message.getData();
            if (takePictureSuccess.getStartClassName().equals(TAG)) {
                Intent intent = new Intent(this, CropPicActivity.class);
                intent.putExtra("path", takePictureSuccess.FilePath);
                intent.putExtra("ActivityType", ActivityType);
                startActivity(intent);
            }
        } else if (message.getCode() == EventBusCode.SELECTED_PICTURE_SUCCESS) {
            SelectedPictureSuccess selectedPictureSuccess = (SelectedPictureSuccess) message.getData();
            if (selectedPictureSuccess.getStartClassName().equals(TAG)) {
                ArrayList<ImagineBean> list = selectedPictureSuccess.getList();
                Intent intent = new Intent(this, CropPicActivity.class);
                // A null or empty selection starts nothing, and the intent built above is dropped.
                if (list != null && list.size() > 0) {
                    intent.putExtra("path", list.get(0).filePath);
                    intent.putExtra("ActivityType", ActivityType);
                    startActivity(intent);
                }
            }
        }
    }

    @OnClick({R.id.back_btn, R.id.cancel_btn, R.id.info_btn
            , R.id.title, R.id.select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.cancel_btn:
                infoLayout.setVisibility(View.GONE);
                // Records a per-mode flag, for example under the key ActivityType3 for mode 3.
                Storage.saveBoolean(this, "ActivityType" + ActivityType, true);
                break;
            case R.id.info_btn:
                infoLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.title:
                // The dialog is built from titleList with index_name as the current key. Choosing
                // a folder dismisses it and loads that folder through sortView. The title's arrow
                // switches to the up icon here and back to the down icon on dismiss.
                SelectDirDialog dialog = new SelectDirDialog(this, index_name, titleList);
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.picture_icon_wechat_up, 0);
                dialog.setListener(new ScanDirdapter.Listener() {
                    @Override
                    public void onClick(String data) {
                        dialog.dismiss();
                        LogUtil.d("----" + data);
                        sortView(data);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.picture_icon_wechat_down, 0);
                    }
                });
                break;
            case R.id.select_btn:
                // Reuses toTakePic with a bean that has no file path, so this button relies on
                // that bean being routed to the camera branch rather than to the crop screen.
                ImageBean bean = new ImageBean(0, "", 0, 5);
                toTakePic(bean);
                break;
        }
    }

    /**
     * indexList becomes the very list stored in map under the key, so the sort reorders the stored
     * bucket in place. The ordering is by time, newest first: times 300, 100 and 200 come out as
     * 300, 200, 100.
     */
    private void sortView(String key) {
        index_name = key;
        indexList = map.get(index_name);
        title.setText("" + index_name);
        Collections.sort(indexList, new Comparator<ImageBean>() {
            @Override
            public int compare(ImageBean o1, ImageBean o2) {
                if (o1.time < o2.time) {
                    return 1;
                } else if (o1.time == o2.time) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        scanView.setRecycleList(indexList);
    }

    // Scans the media store and groups the images by their parent folder, newest first.
    class ScanRunnable implements Runnable {
        /**
         * Runs on a ThreadManager worker and writes map, titleList, indexList and index_name
         * without locking. Only the final block touches views, which is why it is posted with
         * runOnUiThread.
         */
        @Override
        public void run() {
            titleList.clear();
            indexList.clear();
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            List<ImageBean> list = new ArrayList<>();
            // Every external image row is queried, but only the DATA column, the file path, is
            // read. getColumnIndexOrThrow throws if that column is absent.
            Cursor mCursor = getContentResolver().query(mImageUri, null, null, null, null);
            if (mCursor != null && mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    String picPath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    File file = new File(picPath);
                    // Rows whose file is no longer on disk are skipped, so the counts reflect
                    // files that are present rather than media store entries.
                    if (file.exists()) {
                        long fileLength = file.length();
                        String dirName = file.getParentFile().getName();
                        // Known folder names are swapped for display labels. Once one rule renames
                        // a folder, the later lowercase checks cannot match the new label, so
                        // "Camera" becomes 相机 and stays that way, while names such as
                        // "Screenshots" match by prefix.
                        if (dirName.toLowerCase().equals("camera")) {
                            dirName = "相机";
                        }
                        if (dirName.toLowerCase().equals("weixin")) {
                            dirName = "微信";
                        }
                        if (dirName.toLowerCase().equals("download")) {
                            dirName = "下载";
                        }
                        if (dirName.toLowerCase().startsWith("screenshot")) {
                            dirName = "截屏";
                        }
                        if (dirName.toLowerCase().startsWith("pictures")) {
                            dirName = "图片";
                        }
                        if (dirName.toLowerCase().startsWith("qq")) {
                            dirName = "QQ";
                        }

                        // Each label gets one list, created on first use. Two directories that
                        // share a name or map to the same label, such as two "Camera" folders,
                        // share one bucket.
                        List<ImageBean> dirList = map.get(dirName);
                        if (dirList == null) {
                            dirList = new ArrayList<>();
                            map.put(dirName, dirList);
                        }
                        long time = file.lastModified();
                        ImageBean bean = new ImageBean(fileLength, picPath, time, 1, 0);
                        dirList.add(bean);
                        list.add(bean);
                    }
                }
            }
            if (mCursor != null) {
                mCursor.close();
            }
            // The combined list is stored under 所有照片 beside the folder buckets, so it is sorted
            // and summarised like any folder. Every file in a folder is also in it, so its count
            // is never below any folder's.
            map.put("所有照片", list);
            for (Map.Entry<String, List<ImageBean>> entry : map.entrySet()) {
                String key = entry.getKey();
                List<ImageBean> value = entry.getValue();
                // Empty buckets are skipped, so a scan that finds no existing file adds nothing to
                // titleList. Each kept bucket is sorted newest first before its summary is built,
                // so value.get(0) is its most recent file.
                if (value != null && value.size() > 0) {
                    Collections.sort(value, new Comparator<ImageBean>() {
                        @Override
                        public int compare(ImageBean o1, ImageBean o2) {
                            if (o1.time < o2.time) {
                                return 1;
                            } else if (o1.time == o2.time) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    titleList.add(new ImageBean(value.size(), value.get(0).filePath, key));
                }
            }
            // The screen opens on the all-photos bucket, and indexList is the same list object
            // that map holds under that key.
            indexList = list;
            index_name = "所有照片";
            // Folder summaries are ordered by size, largest first: bucket sizes 3, 10 and 5 come
            // out as 10, 5, 3.
            Collections.sort(titleList, new Comparator<ImageBean>() {
                @Override
                public int compare(ImageBean o1, ImageBean o2) {
                    if (o1.size < o2.size) {
                        return 1;
                    } else if (o1.size == o2.size) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            Collections.sort(indexList, new Comparator<ImageBean>() {
                @Override
                public int compare(ImageBean o1, ImageBean o2) {
                    if (o1.time < o2.time) {
                        return 1;
                    } else if (o1.time == o2.time) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // disDialog is the counterpart of the showDialog call issued before this scan
                    // was queued. The title then shows the all-photos key.
                    disDialog();
                    title.setText("" + index_name);
                    scanView.setRecycleList(indexList);
                }
            });
        }
    }

    /**
     * map links each display label, all-photos included, to its images. indexList is the list the
     * grid shows and index_name is its key. titleList holds one summary per non-empty bucket for
     * the folder dialog. ScanRunnable and sortView write these fields.
     */
    private Map<String, List<ImageBean>> map = new HashMap<>();
    private List<ImageBean> indexList = new ArrayList<>();
    private String index_name = "";
    private List<ImageBean> titleList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionBean p) {
        // Only code 188, the one requested in initView, starts a scan. The loading dialog is shown
        // first, and the query runs on ThreadManager, off the main thread.
        if (p.getCode() == 188) {
            showDialog("加载中...");
            ThreadManager.getInstance().execute(new ScanRunnable());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the finished activity stops receiving
        // events.
        EventBusUtil.unregister(this);
    }

    public static String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Does the same launch as the camera branch of takeCameraPic, tagging Camera2Activity with TAG
     * so the capture result is accepted by onEvent.
     */
    private void toCamera() {
        Intent intent = new Intent(this, Camera2Activity.class);
        intent.putExtra(Camera2Activity.KEY_CONTENT_TYPE, Camera2Activity.CONTENT_TYPE_GENERAL);
        intent.putExtra(Camera2Activity.StartClassName, TAG);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with every permission granted opens the camera. Every other result,
        // including any other request code, goes to showMissingPermissionDialog.
        if (requestCode == 1 && hasAllPermissionsGranted(grantResults)) {
            toCamera();
        } else {
            showMissingPermissionDialog();
        }
    }
}
