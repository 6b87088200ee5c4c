/*
 * Runs the scanning screen: it sums the sizes of the screen files passed in the intent, then
 * starts a cache-scanning service and collects what it reports. The sum runs on a background
 * thread, and message 200 on mHandler shows it and schedules the service one second later. The
 * service's EventBus events of type 1777 each add an image and its size. Type 1778 shows the
 * combined total and, five seconds later, opens ScanResultActivity with both lists and both sizes,
 * then finishes this screen. onDestroy unregisters from EventBus and cancels both delayed
 * runnables on the shared application handler.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.BaseBusBean;
import com.jess.baselibrary.bean.FileItemBean;
import com.jess.baselibrary.bean.ImageBean;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.handle.MyHandler;
import com.zw.fykt.picturerepair.model.bean.ScanBusBean;
import com.zw.fykt.picturerepair.service.ScanCacheIntentService;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileSizeUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanCleanActivity extends BaseActivity{

    @BindView(R.id.txt_total)
    TextView textView;
    @BindView(R.id.lottie_layer_name)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.layout_animate)
    ViewGroup layout_animate;

    //扫描到的文件
    private ArrayList<FileItemBean> list = new ArrayList<>();
    private ArrayList<ImageBean> imageBeanArrayList = new ArrayList<>();
    /**
     * Running total of the image sizes reported by type 1777 events.
     */
    private long total_Size;
    /**
     * Sum of the screen files' sizes, written by the background thread in initView before message
     * 200 is sent.
     */
    private long screen_Size;
    private MyHandler mHandler = new MyHandler(this){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 200 is sent only after the summing loop ends, so screen_Size is complete
            // when it is shown here.
            if(msg.what == 200){
                textView.setText(FileSizeUtil.FormetFileSize(screen_Size));
                //启动缓存扫描服务
                AppApplication.mHandler.postDelayed(start,1000);
            }
        }
    };
    /**
     * Passes the files found by the screen scan and by the cache service, plus both byte totals,
     * to ScanResultActivity and closes this screen.
     */
    Runnable showResult=new Runnable() {
        @Override
        public void run() {
            lottieAnimationView.cancelAnimation();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("screen_file",list);
            bundle.putParcelableArrayList("recycle_file",imageBeanArrayList);
            bundle.putLong("recycle_size",total_Size);
            bundle.putLong("screen_size",screen_Size);
            ActivityUtil.intentActivity(ScanCleanActivity.this,ScanResultActivity.class,bundle);
            finish();
        }
    };

    Runnable start = new Runnable() {
        @Override
        public void run() {
            startService(new Intent(ScanCleanActivity.this, ScanCacheIntentService.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.activity_scan_clean);
        ButterKnife.bind(this);
        // Registered in onCreate so the service's events, which start only after the one-second
        // delay, are received.
        EventBusUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(BaseBusBean object) {
        if(object.Type == 1777){
            ScanBusBean bean = (ScanBusBean) object;
            // Each type 1777 event adds its image's size to the total, e.g. sizes 1024 and 2048
            // give 3072.
            total_Size = total_Size + bean.imageBean.size;
            imageBeanArrayList.add(bean.imageBean);
        }else if (object.Type == 1778){
            // The shown figure combines both scans, e.g. total_Size 3072 plus screen_Size 1024
            // shows the formatted value of 4096 bytes.
            textView.setText(FileSizeUtil.FormetFileSize(total_Size+screen_Size));
            //结束动画，进入结果界面
            AppApplication.mHandler.postDelayed(showResult,5000);
        }
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        // The extra may be missing; initView reads list, so it relies on this having set it first
        // and checks for empty before summing.
        list = getIntent().getExtras().getParcelableArrayList("screen_file");
    }

    @Override
    public void initView() {
        textView.setText("0kb");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An absent or empty list leaves screen_Size at zero, and message 200 is still
                // sent, so the service still starts.
                if(!Utils.isEmpty(list)){
                    for(int i=0;i<list.size();i++){
                        FileItemBean bean = list.get(i);
                        screen_Size = bean.getSize()+screen_Size;
                    }
                }
                Message message = new Message();
                message.what=200;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Both runnables are posted to the application-wide handler, which keeps them after this
        // activity is gone, so they are removed here; otherwise showResult could still open the
        // result screen after the user left.
        if(showResult != null){
            AppApplication.mHandler.removeCallbacks(showResult);
        }
        if(start != null){
            AppApplication.mHandler.removeCallbacks(start);
        }
    }
}
