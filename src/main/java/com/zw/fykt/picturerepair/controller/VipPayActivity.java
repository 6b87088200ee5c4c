/*
 * Runs the VIP payment screen. init binds the views, fills in the user's avatar and name,
 * registers callbacks on payView and loads the plan list, from local data if present or else from
 * the network. payView reports the default, clicked or paid plan back through those callbacks.
 * These store it in currentBean, which setPriceView renders and pay consumes. Every exit goes
 * through finish. finish lets payView show a discount dialog first, unless isBack was set by
 * payView's finishActivity callback or by a successful payment.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.view.CustomeTitleBar;
import com.jk.fufeicommon.base.VipBaseActivity;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.umeng.analytics.MobclickAgent;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.GlideUtil;
import com.zw.fykt.picturerepair.view.MyClickText;
import com.zw.fykt.picturerepair.view.MyScrollView;
import com.zw.fykt.picturerepair.view.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class VipPayActivity extends VipBaseActivity {

    @BindView(R.id.title_custome)
    CustomeTitleBar customeTitleBar;
    @BindView(R.id.image_to_top)
    ImageView image_to_top;
    @BindView(R.id.shadowlayout1)
    ViewGroup shadowlayout1;
    @BindView(R.id.shadowlayout)
    ShadowLayout shadowlayout;
    @BindView(R.id.pay_image_tx)
    ImageView payImageTx;
    @BindView(R.id.pay_txt_id)
    TextView payTxtId;
    @BindView(R.id.scroll_view)
    MyScrollView scroll_view;
    @BindView(R.id.txt_count_price)
    TextView txt_count_price;
    @BindView(R.id.txt_title_money)
    TextView txt_title_money;
    @BindView(R.id.layout_free_show)
    ViewGroup layout_free_show;
    @BindView(R.id.payView)
    FufeiCommonPayView payView;
    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.txt_bottom_content)
    TextView txt_bottom_content;

    /**
     * Filled by nothing shown here; the plan list itself is handed straight to payView.
     */
    private List<FufeiCommonPlanBean.PlanData> dataBeans = new ArrayList<>();

    /**
     * Starts as an empty plan, so paying before any callback has chosen one sends this blank
     * object to pay.
     */
    private FufeiCommonPlanBean.PlanData currentBean = new FufeiCommonPlanBean.PlanData();
    /**
     * When true, finish skips the discount-dialog check and closes at once; set only by payView's
     * finishActivity callback and by paySuccess.
     */
    private boolean isBack;
    boolean isResume = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finish rather than super, so the discount-dialog check also
        // applies to the hardware back key; other keys return false without reaching the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        // Closes only when isBack is set or checkShowDiscountsDialog returns false; when it
        // returns true the activity stays open.
        if (isBack || !payView.checkShowDiscountsDialog()) {
            super.finish();
        }
    }

    @OnClick({R.id.image_to_top, R.id.layout_bottom_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_to_top:
                scroll_view.scrollTo(0, 0);
                break;
            case R.id.layout_bottom_btn:
                // Logged-out users get the login dialog instead of a payment attempt, the same
                // gate used by clickPayButton below.
                if (Utils.isLogin()) {
                    pay(currentBean);
                } else {
                    ActivityUtil.toDialog(this);
                }
                break;
        }
    }

    private void loadVipPrice() {
        // Called from init and again whenever payView's countdown ends, so the plan list is pushed
        // to payView each time.
        List<FufeiCommonPlanBean.PlanData> voList = FufeiCommonDataUtil.getPlanList(this);
        if (Utils.isEmpty(voList)) {
            FufeiCommonHttpRequest httpRequest = new ViewModelProvider(this).get(FufeiCommonHttpRequest.class);
            // The observer is attached before the request starts, so the fetched list is delivered
            // to payView through the LiveData.
            httpRequest.getPlanListData().observe(this, planBeanData -> payView.setPlanList(this, planBeanData));
            httpRequest.getPlanList(this);
        } else {
            payView.setPlanList(this, voList);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setTxtSpan(SpannableString spannableString, String tag, String st) {
        // split treats st as a regular expression. Example: text "aPbPc" with st "P" gives
        // ["a","b","c"]; the loop spans offsets 1–2, then spanText becomes "aPb" and it spans 3–4.
        String[] array = spannableString.toString().split(st);
        String spanText = array[0];
        for (int i = 0; i <= array.length - 2; i++) {
            // spanText holds all text before the current occurrence, so its length is the span's
            // start offset.
            spannableString.setSpan(new MyClickText(this, tag, getResources().getColor(R.color.main_color)), spanText.length(), spanText.length() + st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Rebuilds the prefix up to the next occurrence by re-adding the separator that split
            // removed.
            spanText += st + array[i + 1];
        }
    }


    @Override
    protected void init() {
        ButterKnife.bind(this);
        // Hands the layout's webview to the base class before any other setup.
        setWebview(findViewById(R.id.webview));
        customeTitleBar.getCenterTextView().setText("支付中心");

        PostEeventUtils.post(this, "", "20002", true);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.secret_info));
        setTxtSpan(spannableString, "privacy-policy", getResources().getString(R.string.yinsizhengce));
        setTxtSpan(spannableString, "agreement", getResources().getString(R.string.yonghuxieyi));

        customeTitleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // User avatar, name and ID come from the payment library's stored data, read with the
        // application context.
        GlideUtil.loadWXImage(FufeiCommonDataUtil.getUserAvatar(ContextUtils.getContext()), payImageTx);

        payTxtId.setText(FufeiCommonDataUtil.getUserName(ContextUtils.getContext()) + "（" + "ID:" + FufeiCommonDataUtil.getUserId(ContextUtils.getContext()) + "）");

        payView.setPayViewCallback(new FufeiCommonPayView.PayViewCallback() {
            @Override
            public void countdownEnd() {
                loadVipPrice();
            }

            @Override
            public void finishActivity() {
                isBack = true;
                finish();
            }

            @Override
            public void getAgency(String m_agency) {
                // Passes the agency value reported by payView on to the base class.
                setMAgency(m_agency);
            }

            @Override
            public void clickItem(FufeiCommonPlanBean.PlanData item) {
                // Both selection callbacks update the shared currentBean first, so the price
                // labels and a later bottom-button payment use the same plan.
                currentBean = item;
                setPriceView();
            }

            @Override
            public void defaultItem(FufeiCommonPlanBean.PlanData item) {
                currentBean = item;
                setPriceView();
            }

            @Override
            public void clickPayButton(FufeiCommonPlanBean.PlanData item) {
                currentBean = item;
                if (Utils.isLogin()) {
                    pay(currentBean);
                } else {
                    ActivityUtil.toDialog(VipPayActivity.this);
                }
            }

        });

        // Started last, after the callbacks are registered, so payView's default-item callback can
        // reach this activity.
        loadVipPrice();

    }


    @Override
    public int setPaySuccessDialogType() {
        return 0;
    }

    @Override
    protected void paySuccess() {
        // Set before finish so the discount-dialog check is skipped once payment has succeeded.
        isBack = true;
        // Copies the new VIP type and end date into the app-wide settings and stores a VIP flag of
        // 1 locally.
        AppApplication.settingsBean.vipname = FufeiCommonDataUtil.getUserVipTypeName(this);
        AppApplication.settingsBean.end_date = FufeiCommonDataUtil.getUserVIPEndDate(this);
        Storage.saveInt(this, "VIP", 1);
        MobclickAgent.onEvent(this, "pay_success_id");
        PostEeventUtils.post(this, "", "20003", true);
        ToastUtils.showLongToast("支付成功，您已经是会员了！");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //价格显示
    private void setPriceView() {
        if (currentBean != null) {
            // A plan with no name or an original price of 0 clears only the bottom text; txt_money
            // keeps its previous value.
            if (Utils.isEmpty(currentBean.getName()) || currentBean.getOriginal_price() == 0) {
                txt_bottom_content.setText("");
            } else {
                // Prices are in hundredths, so each is divided by 100.0, e.g. 2990 becomes 29.9
                // before formatting. A trial period wins over a first-month price, which wins over
                // the regular price.
                if (currentBean.getTrial_days() > 0) {
                    //试用
                    txt_bottom_content.setText("已选" + currentBean.getShow_name() + "\t｜\t原价" + Utils.format(currentBean.getOriginal_price() / 100.0) + "元");
                    txt_money.setText(Utils.format(currentBean.getTrial_price() / 100.0) + "元");
                } else {
                    if (currentBean.getFirst_month_price() > 0) {
                        txt_bottom_content.setText("已选" + currentBean.getShow_name() + "\t｜\t原价" + Utils.format(currentBean.getOriginal_price() / 100.0) + "元");
                        txt_money.setText(Utils.format(currentBean.getFirst_month_price() / 100.0) + "元");
                    } else {
                        // Only this regular-price case labels the plan with getName; the two
                        // discounted cases use getShow_name.
                        txt_bottom_content.setText("已选" + currentBean.getName() + "\t｜\t原价" + Utils.format(currentBean.getOriginal_price() / 100.0) + "元");
                        txt_money.setText(Utils.format(currentBean.getPrice() / 100.0) + "元");
                    }
                }

            }
        }
    }

    @Override
    public int setPayTypeCode() {
        return 2;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_vip_pay;
    }

}
