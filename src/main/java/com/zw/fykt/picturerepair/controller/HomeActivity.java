/*
 * Hosts the main screen. A bottom bar switches among four tab fragments, which are hidden and
 * shown rather than replaced. Picture picks come back through onActivityResult, whose request code
 * picks the editing activity and the bundle extras it gets. A PermissionBean event starts picture
 * selection with that event's code. Login, logout and VIP events from EventBus update the global
 * settings bean or open the login, payment, renewal or file screens. initView also sets a
 * repeating alarm that starts AutoUpdateAliveService.
 */
package com.zw.fykt.picturerepair.controller;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faceunity.ui.control.FacePhotoActivityFace;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.AppManager;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.CreateDetailBean;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.fragment.FufeiCommonMineSHFragment;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.utils.FufeiCommonUtil;
import com.zw.fykt.bbphotoalbum.fragment.MainVideoFragment;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.fragment.CreateBgFragment;
import com.zw.fykt.picturerepair.fragment.MainFragment;
import com.zw.fykt.picturerepair.fragment.ShowPhotoFragment;
import com.zw.fykt.picturerepair.fragment.ToolFragment2;
import com.zw.fykt.picturerepair.fragment.VideoFragment;
import com.zw.fykt.picturerepair.fragment.VideoPhotoChangeFragment;
import com.zw.fykt.picturerepair.model.bean.PayPriceBean;
import com.zw.fykt.picturerepair.service.AutoUpdateAliveService;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MainBottomView;
import com.zw.fykt.restoration.controller.CropPic6Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HomeActivity extends BaseActivity {
    public static int TruingPrice;
    /**
     * Starts as a plain Fragment that matches none of the tab fragments, so the first
     * switchFragment call never returns early and takes the add branch.
     */
    private Fragment currentFragment = new Fragment();

    /**
     * Cannot be private: HomeActivity_ViewBinding assigns it directly when ButterKnife.bind runs
     * in onCreate.
     */
    @BindView(R.id.bottom)
    public MainBottomView bottom;

    /**
     * Each tab fragment is created once in initView and reused. switchFragment hides and shows
     * these same instances, so each one keeps its views and state between tab changes. Only
     * mainFragment, mainVideoFragment, toolFragment2 and mineFragment are passed to switchFragment
     * here.
     */
    private MainFragment mainFragment;
    private Fragment mineFragment;
    private ToolFragment2 toolFragment2;
    private CreateBgFragment createBgFragment;
    public VideoPhotoChangeFragment videoPhotoChangeFragment;
    private VideoFragment videoFragment;
    private ShowPhotoFragment showPhotoFragment;
    private MainVideoFragment mainVideoFragment;
    /**
     * Replaced with the picker's result on every RESULT_OK in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<PayPriceBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Hold the last picked item. media changes only when the result list is non-empty, so an empty
     * pick leaves the earlier media in place.
     */
    private String path;
    private LocalMedia media;
    private byte[] datas;
    private CreateDetailBean.DataBean background;
    /**
     * Set through the CreateNewDetailBean overload of setBackground, and sent as "file_create_bg"
     * only for request code 166.
     */
    private CreateNewDetailBean.DataBeanX.DataBean newbackground;
    private PopupWindow popWindow;
    private View clickView;
    /**
     * Time of the back press that last showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long firstTime = 0;
    public String ON_TOUCH = "";
    private BroadcastReceiver receiver;
    private boolean isFree;
    private boolean flag;
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this, false);
        UtilsStatusBarColor.setStatusTextColor(true,this);
        // The layout must be set before ButterKnife.bind, or R.id.bottom could not be found.
        setContentView(R.layout.home_activity);
        ButterKnife.bind(this);
        // The subscriber methods below get events from here until onDestroy unregisters the
        // activity.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus drops its reference to this destroyed
        // activity.
        EventBusUtil.unregister(this);
    }

    /**
     * sticky = true means the last sticky FufeiCommonEventMessage posted before register is
     * delivered as soon as onCreate registers. MAIN runs the handler on the UI thread, so it can
     * start activities.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            case LOGIN_SUCCESS:
                // Copies the VIP type name and end date from FufeiCommonDataUtil into the shared
                // settingsBean, which other screens read.
                AppApplication.settingsBean.vipname = FufeiCommonDataUtil.getUserVipTypeName(this);
                AppApplication.settingsBean.end_date = FufeiCommonDataUtil.getUserVIPEndDate(this);
                break;
            case LOGOUT:
                AppApplication.settingsBean.vipname = "";
                AppApplication.settingsBean.end_date = "";
                break;
            case MINE_BUTTON_CLICK:
                // Only the "ele_list" payload is handled; any other button data is ignored.
                if (eventMessage.getData().toString().equals("ele_list")) {
                    ActivityUtil.intentActivity(this, FileLibraryActivity.class);
                }
                break;
            case MINE_GOVIP:
                // A user who is not logged in goes to login first, and return skips the payment
                // screen. Only a logged-in user reaches toPay.
                if (!Utils.isLogin()) {
                    FufeiCommonLoginActivity.Companion.launchActivity(this, true);
                    return;
                }
                ActivityUtil.toPay(this);
                break;
            case VIP_EXPIRED:
                ActivityUtil.intentActivity(this, RenewActivity.class);
                break;
        }

    }

    /**
     * Two overloads, chosen by argument type. They store into separate fields, so setting one
     * leaves the other unchanged.
     */
    public void setBackground(CreateDetailBean.DataBean background) {
        this.background = background;
    }

    public void setBackground(CreateNewDetailBean.DataBeanX.DataBean background) {
        this.newbackground = background;
    }

    @Override
    public void initView() {
        FufeiCommonUtil.startCheckLoginWork(this);

        // LifememberActivity opens only if all three hold. The user is logged out or not VIP.
        // getTimeLimitIndexPay is true. settingsBean.state is true and the user is not marked as
        // renewing. A logged-in VIP skips the whole block.
        if (!Utils.isLogin() || !Utils.isVip()) {
            if (FufeiCommonDataUtil.getTimeLimitIndexPay(this)) {
                if (AppApplication.settingsBean.state && !FufeiCommonDataUtil.getUserIsRenew(this)) {
                    ActivityUtil.intentActivity(this, LifememberActivity.class);
                }
            }
        }
        mainFragment = new MainFragment();
        mineFragment = FufeiCommonMineSHFragment.Companion.getInstance(false, AppApplication.settingsBean.state, null, 1, "", false);
        toolFragment2 = new ToolFragment2();
        createBgFragment = new CreateBgFragment();
        videoPhotoChangeFragment = new VideoPhotoChangeFragment();
        videoFragment = new VideoFragment();
        showPhotoFragment = new ShowPhotoFragment();
        mainVideoFragment=new MainVideoFragment();

        // Positions 0 to 3 map to the home, video, tool and mine tabs; any other position does
        // nothing.
        bottom.setListerner(new MainBottomView.BottomListener() {
            @Override
            public void onType(int position, boolean needLogin) {
                if (position == 0) {
                    // switchFragment returns early when home is already showing, but toTop still
                    // runs. Tapping home again therefore scrolls the home fragment back to the
                    // top.
                    switchFragment(mainFragment);
                    mainFragment.toTop();
                } else if (position == 1) {
                    // Positions 1 and 2 post an analytics event before switching, so the event
                    // fires on every tap, even when that tab is already showing.
                    PostEeventUtils.post(HomeActivity.this, "event_29", "10012");
                    switchFragment(mainVideoFragment);
                } else if (position == 2) {
                    PostEeventUtils.post(HomeActivity.this, "", "10055");
                    switchFragment(toolFragment2);
                } else if (position == 3) {
                    switchFragment(mineFragment);
                }
            }

            @Override
            public void onView(View view) {
            }
        });

        // Shows the home tab first. This is the call that adds mainFragment to fragment_container.
        switchFragment(mainFragment);

        // Builds a PendingIntent that starts AutoUpdateAliveService. It uses request code 0 and
        // the same intent every time, so a later initView call gets a matching PendingIntent and
        // setRepeating replaces the earlier alarm instead of adding another.
        Intent alarmIntent = new Intent(this, AutoUpdateAliveService.class);
        PendingIntent pendingIntent;
        // On API level S and above a PendingIntent must declare its mutability, so that branch
        // passes FLAG_IMMUTABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_ONE_SHOT);//int requestCode:用于标识对应的 intent
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and can wake the device. The first trigger is now, and
        // later ones are asked for every 5000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5000, pendingIntent);
    }

    @Override
    public void onKeyDown() {
        long secondTime = System.currentTimeMillis();
        // Example: firstTime is 0 and a press comes at 10000 ms, so the gap of 10000 shows the
        // toast and firstTime becomes 10000. A press at 11000 gives a gap of 1000 and exits. A gap
        // of exactly 1500 also exits.
        if (secondTime - firstTime > 1500) {                                         //如果两次按键时间间隔大于1.5秒，则不退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;//更新firstTime
        } else {//两次按键小于1.5秒时，退出应用
            AppManager.getAppManager().AppExit(this);
        }
    }

    /**
     * Forwards to the bottom bar. true calls onTop and false calls toViewMain; what each does on
     * screen is set in MainBottomView.
     */
    public void toTop(boolean isTaskDo) {
        if (isTaskDo) {
            bottom.onTop();
        } else {
            bottom.toViewMain();
        }
    }

    private void switchFragment(Fragment fragment) {
        // Compares references, so choosing the tab that is already showing builds no transaction.
        if (currentFragment == fragment) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {    // 如果未被添加，则先添加；
            if (currentFragment != null) {
                ft.hide(currentFragment);//隐藏当前的fragment，add下一个到Activity中
            }
            // Tags the fragment with its class name, so it can later be found with
            // findFragmentByTag.
            ft.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        } else {
            // An added fragment is shown again with its old views; it is never re-added or
            // recreated.
            ft.hide(currentFragment).show(fragment);    //  隐藏当前fragment，显示下一个fragment;
        }
        // Updated before the commit, so the next call hides this fragment.
        currentFragment = fragment;
        try {
            // commitAllowingStateLoss does not throw when a switch comes after
            // onSaveInstanceState, though that switch may be lost if the activity is restored. Any
            // other exception is printed and not rethrown.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed picks are ignored; only RESULT_OK is routed.
        if (resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // Request code 141 passes the whole selection, not just the first item, to
            // JigsawActivity under "file_path".
            if (requestCode == 141) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("file_path", (ArrayList<? extends Parcelable>) selectList);
                ActivityUtil.intentActivity(HomeActivity.this, JigsawActivity.class, bundle);
            } else {
                if (!Utils.isEmpty(selectList)) {
                    media = selectList.get(0);
                }
                // Every case below checks this single path. A case whose path is empty opens
                // nothing, and a code with no case does nothing.
                path = PictureUtils.parsePath(selectList);
                switch (requestCode) {
                    // file_type 2 marks this cutting flow. Unlike 191 and 192 it also carries the
                    // saved new-style background and has no cut_only flag.
                    case 166:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            bundle.putInt("file_type", 2);
                            bundle.putParcelable("file_create_bg", newbackground);
                            bundle.putParcelable("file_bean", media);
                            ActivityUtil.intentActivity(this, CuttingActivity.class, bundle);
                        }
                        break;
                    case 155:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, AddWaterActivity.class, bundle);
                        }

                        break;
                    case 111:
                        // The analytics event is posted before the path check, so it fires even
                        // when nothing opens. Case 112 opens the same CropActivity2 without the
                        // event.
                        PostEeventUtils.post(this, "event_3", "10026");
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, CropActivity2.class, bundle);
                        }
                        break;
                    case 112:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, CropActivity2.class, bundle);
                        }
                        break;
                    case 113:
                        if (!Utils.isEmpty(path)) {
                            // 113 opens no screen; it passes the picked file to lubanMethod for
                            // compression.
                            lubanMethod(new File(path), 113);
                        }
                        break;
                    case 114:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, ChangeStyleActivity.class, bundle);
                        }
                        break;
                    case 115:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, CompressActivity.class, bundle);
                        }
                        break;
                    case 116:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, ChangeSizeActivity.class, bundle);
                        }
                        break;
                    case 117:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, ChangePhotoBgActivity.class, bundle);
                        }
                        break;
                    case 131://消除笔
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, ErasureActivity.class, bundle);
                        }
                        break;
                    case 132:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, CarToonActivity.class, bundle);
                        }
                        break;
                    case 133:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, SexChangeActivity.class, bundle);
                        }
                        break;
                    case 137:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, SplitSkyActivity.class, bundle);
                        }
                        break;
                    case 134://智能老化
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            // age_change_type is always true here.
                            bundle.putBoolean("age_change_type", true);
                            ActivityUtil.intentActivity(this, AgeChangeActivity.class, bundle);
                        }
                        break;

                    case 157:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, SplitPicActivity.class, bundle);
                        }
                        break;

                    case 158://九宫格
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            // 158 to 162 all open SpecialExportActivity and differ only in
                            // ActivityType, which equals the request code. For example, a pick for
                            // 160 sends ActivityType 160.
                            bundle.putInt("ActivityType", 158);
                            ActivityUtil.intentActivity(this, SpecialExportActivity.class, bundle);
                        }
                        break;

                    case 159://四宫格
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            bundle.putInt("ActivityType", 159);
                            ActivityUtil.intentActivity(this, SpecialExportActivity.class, bundle);
                        }
                        break;

                    case 160://二寸红底
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            bundle.putInt("ActivityType", 160);
                            ActivityUtil.intentActivity(this, SpecialExportActivity.class, bundle);
                        }
                        break;

                    case 161://二寸蓝底
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            bundle.putInt("ActivityType", 161);
                            ActivityUtil.intentActivity(this, SpecialExportActivity.class, bundle);
                        }
                        break;

                    case 162://二寸白底
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            bundle.putInt("ActivityType", 162);
                            ActivityUtil.intentActivity(this, SpecialExportActivity.class, bundle);
                        }
                        break;

                    case 163://分割六寸
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            bundle.putInt("ActivityType", 163);
                            ActivityUtil.intentActivity(this, CropPic6Activity.class, bundle);
                        }
                        break;
                    case 191:
                        // 191 and 192 both open CuttingActivity with cut_only true. 191 posts an
                        // event first and sends no file_type; 192 sends file_type 1.
                        PostEeventUtils.post(this, "", "10043");
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            bundle.putParcelable("file_bean", media);
                            bundle.putBoolean("cut_only", true);
                            ActivityUtil.intentActivity(this, CuttingActivity.class, bundle);
                        }
                        break;
                    case 192:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            bundle.putParcelable("file_bean", media);
                            bundle.putInt("file_type", 1);
                            bundle.putBoolean("cut_only", true);
                            ActivityUtil.intentActivity(this, CuttingActivity.class, bundle);
                        }
                        break;
                    case 172:
                        if (!Utils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", path);
                            ActivityUtil.intentActivity(this, FacePhotoActivityFace.class, bundle);
                        }
                        break;
                }
            }
        }
    }


    /**
     * Luban compresses the file and reports through the listener. ignoreBy(10) leaves files of 10
     * KB or less uncompressed, setFocusAlpha(true) keeps the alpha channel, and the filter skips
     * empty paths. launch runs the work off the calling thread.
     */
    private void lubanMethod(File file, int requestCode) {

        Luban.with(this)
                .load(file)
                .ignoreBy(10)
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

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Not sticky, so only PermissionBean events posted while the activity is registered arrive
     * here. The event's code is passed as is to SelectPicUtil.selectPic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionBean event) {
        int code = event.getCode();
        // Codes 188, 1998, 158, 180 and 171 start no picture selection here; every other code
        // does.
        if (code != 188
                && code != 1998
                && code != 158
                && code != 180
                && code != 171) {
            SelectPicUtil.getInstance().selectPic(this, code);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The directories and the device id are set up only for request code 0, and only when
        // every requested permission was granted.
        if (requestCode == 0 && hasAllPermissionsGranted(grantResults)) {
            FileUtil.createAllDir();
            Utils.getDeviceId();
        }
    }

    @Override
    public void showMissingPermissionDialog() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setTitle("提示");
        localBuilder.setMessage("权限没有配置");
        localBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        localBuilder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's page in the system settings, built from a "package:" URI with
                // the package name, where the user can grant permissions by hand. The cancel
                // button only closes the dialog.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + HomeActivity.this.getPackageName()));
                HomeActivity.this.startActivity(localIntent);
            }
        });
        localBuilder.show();
    }
}
