/*
 * Runs the membership purchase screen: a feature list, an image banner, and a pay view that gets
 * its plan list from local data or, if that is empty, from a network request. The pay view's
 * callbacks keep currentBean pointing at the chosen plan. Paying needs a login; otherwise a login
 * dialog opens, and a sticky LOGIN_SUCCESS event either resumes payment with currentBean or, for
 * an existing member, closes the screen. Every exit goes through finish(), where the isBack flag
 * decides whether the pay view may first offer its discounts dialog.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.baselibrary.bean.DataBean;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.view.CustomeTitleBar;
import com.jk.fufeicommon.base.VipBaseActivity;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.youth.banner.Banner;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.ImageAdapter;
import com.zw.fykt.picturerepair.adapter.LifememberAdapter;
import com.zw.fykt.picturerepair.dialog.DiscountsDialog;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.AdapterUtils;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.view.headerScrollHelper.CoordinatorScrollview;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 永久会员
 */
public class LifememberActivity extends VipBaseActivity {
    @BindView(R.id.scroll_view)
    CoordinatorScrollview scrollView;
    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;
    @BindView(R.id.payView)
    FufeiCommonPayView payView;
    @BindView(R.id.titleLinerLayout)
    RelativeLayout titleLinerLayout;
    @BindView(R.id.head_layout_lifemember)
    LinearLayout headLayoutLifemember;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.layout_scroller)
    ViewGroup layout_scroller;
    @BindView(R.id.title_custome)
    CustomeTitleBar titleCustome;
    private LifememberAdapter lifememberAdapter, lifememberAdapter2;
    private List<FufeiCommonPlanBean.PlanData> dataBeans = new ArrayList<>();
    /**
     * currentBean starts as an empty PlanData so that pay(currentBean) gets a non-null object
     * before any callback has set it; the pay view callbacks replace it.
     */
    private FufeiCommonPlanBean.PlanData currentBean = new FufeiCommonPlanBean.PlanData(), permanentBean = new FufeiCommonPlanBean.PlanData();
    private DiscountsDialog discountDialog;
    private DecimalFormat format = new DecimalFormat("####.##");
    private boolean isDiscountPay;
    private String pay_type = "0";
    private List<DataBean> list = new ArrayList<>(3);
    private boolean isshow;
    /**
     * Set to true just before each exit that must skip the discount check in finish(): the
     * already-member branch, paySuccess and the pay view's finishActivity callback.
     */
    private boolean isBack;

    /**
     * The event is sticky, so a LOGIN_SUCCESS posted before this activity registers is still
     * delivered once it registers in init. A member is told so and the screen closes; anyone else
     * continues to payment with the plan held in currentBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> msgEvent) {
        switch (msgEvent.getCode()) {
            case LOGIN_SUCCESS:
                if (Utils.isVip()) {
                    // Set before finish() so the close is not held up by the discounts dialog
                    // check.
                    isBack = true;
                    ToastUtils.showToast("您已经是会员，请勿重复付费！");
                    finish();
                } else
                    pay(currentBean);
                break;
        }
    }

    @Override
    protected void init() {
        PostEeventUtils.post(this, "", "20005");
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        setWebview(findViewById(R.id.webview));
        lifememberAdapter = new LifememberAdapter(this);
        lifememberAdapter2 = new LifememberAdapter(this);
        lifememberAdapter.setList(AdapterUtil.getLifememberFirst(this));
        lifememberAdapter2.setList(AdapterUtil.getLifememberSecond(this));
        // The banner shows the entries from getStanderData; the three-slot list made at the field
        // is replaced here.
        list = AdapterUtils.getStanderData();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview1.setLayoutManager(manager);
        recyclerview1.setAdapter(lifememberAdapter);
        // Fixed size and no nested scrolling let the list move with the enclosing scroll view
        // instead of scrolling on its own.
        recyclerview1.setHasFixedSize(true);
        recyclerview1.setNestedScrollingEnabled(false);
        recyclerview1.setNestedScrollingEnabled(false);
        banner.setIntercept(false);
        banner.setAdapter(new ImageAdapter(list)).setOnBannerListener((o, position) -> {

        });
        titleCustome.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // defaultItem gives the preselected plan and clickItem each new selection, so currentBean
        // always matches the pay view; clickPayButton also starts payment.
        payView.setPayViewCallback(new FufeiCommonPayView.PayViewCallback() {
            @Override
            public void countdownEnd() {
                // When the pay view's countdown ends, the plan list is loaded again so the shown
                // prices are refreshed.
                loadVipPrice();
            }

            @Override
            public void finishActivity() {
                isBack = true;
                finish();
            }

            @Override
            public void getAgency(String agency) {
                setMAgency(agency);
            }

            @Override
            public void clickItem(FufeiCommonPlanBean.PlanData data) {
                currentBean = data;
            }

            @Override
            public void defaultItem(FufeiCommonPlanBean.PlanData data) {
                currentBean = data;
            }

            @Override
            public void clickPayButton(FufeiCommonPlanBean.PlanData data) {
                currentBean = data;
                // When not logged in, only the login dialog opens; payment then resumes from
                // onReceiveEvent once LOGIN_SUCCESS arrives, using the currentBean stored here.
                if (Utils.isLogin())
                    pay(currentBean);
                else
                    ActivityUtil.toDialog(LifememberActivity.this);
            }
        });
        loadVipPrice();
    }

    @Override
    public int setPaySuccessDialogType() {
        return 0;
    }

    /**
     * isBack is set first so that finish() closes at once instead of offering discounts after a
     * completed payment.
     */
    @Override
    protected void paySuccess() {
        isBack = true;
        PostEeventUtils.post(this, "", "20006");
        finish();
    }

    /**
     * While isBack is false, the pay view decides: if checkShowDiscountsDialog returns true, the
     * activity stays open. For example, a first back press can leave the screen open, while a
     * close after paySuccess always goes through.
     */
    @Override
    public void finish() {
        if (!isBack && payView.checkShowDiscountsDialog())
            return;
        super.finish();
    }


    /**
     * Local plan data (getPlanList with true) is used when present. Otherwise the activity-scoped
     * ViewModel's LiveData is observed for the answer, and that observer passes the plan list to
     * the pay view once the request returns.
     */
    private void loadVipPrice() {
        List<FufeiCommonPlanBean.PlanData> datas = FufeiCommonDataUtil.getPlanList(this, true);
        if (Utils.isEmpty(datas)) {
            FufeiCommonHttpRequest httpRequest = new ViewModelProvider(this).get(FufeiCommonHttpRequest.class);
            httpRequest.getPlanListData().observe(this, data1 -> {
                payView.setPlanList(this, data1);
            });
            httpRequest.getPlanList(this);
        } else
            payView.setPlanList(this, datas);
    }

    @Override
    public int setPayTypeCode() {
        return 1;
    }


    /**
     * Back is sent through finish() so it gets the same discount check, and returning true
     * consumes the key. Any other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_lifemember;
    }

    /**
     * Unregistering here stops EventBus from calling onReceiveEvent on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
