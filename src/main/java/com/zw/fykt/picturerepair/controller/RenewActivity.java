/*
 * Shows a membership renewal screen with the logged-in user's avatar, nickname and expiry date
 * above a pay view listing plans. init binds the views, fills the web view and user info, styles
 * the bars, then wires the pay view callback and loads plans. Plans come from the locally stored
 * list when it is non-empty, otherwise from a ViewModel HTTP request whose LiveData feeds the pay
 * view. The plan the user picks is held in currentData. The pay button pays for that plan when
 * logged in and otherwise opens ActivityUtil.toDialog.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.baselibrary.imageloader.ILFactory;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.base.VipBaseActivity;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.util.ActivityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RenewActivity extends VipBaseActivity {

    @BindView(R.id.iv_thumb)
    CircleImageView ivThumb;
    @BindView(R.id.tv_nick_name)
    AppCompatTextView tvNickName;
    @BindView(R.id.tv_vip_time)
    AppCompatTextView tvVipTime;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.payView)
    FufeiCommonPayView payView;

    private Context mContext;
    /**
     * Kept so onDestroy can release the ButterKnife bindings made in init.
     */
    private Unbinder unbinder;
    private List<FufeiCommonPlanBean.PlanData> data;
    /**
     * Last plan reported by the pay view, either the default item or the one clicked or paid for.
     */
    private FufeiCommonPlanBean.PlanData currentData;

    @Override
    protected void init() {
        mContext = this;
        // Views must be bound before initData and initListener touch webview, payView and the text
        // views.
        unbinder = ButterKnife.bind(this);
        initData();
        setImmersionBar();
        initListener();
    }

    private void initData() {
        setWebview(webview);
        setUserInfo();
    }

    private void setUserInfo() {
        if (Utils.isLogin()) {
            String userName = FufeiCommonDataUtil.getUserName(mContext);
            String userAvatar = FufeiCommonDataUtil.getUserAvatar(mContext);
            final String userVIPEndDate = FufeiCommonDataUtil.getUserVIPEndDate(mContext);
            // Only a value longer than ten characters is shown, and only its first ten characters
            // are kept; a 19-character value shows characters 0 to 9, while an exactly
            // 10-character or empty value leaves the label untouched.
            if (!TextUtils.isEmpty(userVIPEndDate) && userVIPEndDate.length() > 10) {
                String date = userVIPEndDate.substring(0, 10);
                tvVipTime.setText("您的会员已于" + date + "过期");
            }
            ILFactory.getLoader().loadAvatar(ivThumb, userAvatar);
            tvNickName.setText(userName);
        }

    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payView.setPayViewCallback(new FufeiCommonPayView.PayViewCallback() {
            @Override
            public void countdownEnd() {
                // When the pay view's countdown ends, the plan list is fetched again through the
                // same cache-or-network path.
                getPlanList();
            }

            @Override
            public void finishActivity() {
                finish();
            }

            @Override
            public void getAgency(String agency) {
                setMAgency(agency);
            }

            @Override
            public void clickItem(FufeiCommonPlanBean.PlanData data) {
                currentData = data;
            }

            @Override
            public void defaultItem(FufeiCommonPlanBean.PlanData data) {
                // The pay view's default selection also sets currentData, so a plan is tracked
                // even if the user never taps one.
                currentData = data;
            }

            @Override
            public void clickPayButton(FufeiCommonPlanBean.PlanData data) {
                currentData = data;
                if (Utils.isLogin()) {
                    pay(currentData);
                } else {
                    ActivityUtil.toDialog(RenewActivity.this);
                }
            }
        });
        // Plans are loaded only after the callback is set, so defaultItem and the other callbacks
        // can reach this activity.
        getPlanList();
    }


    private void getPlanList() {
        data = FufeiCommonDataUtil.getPlanList(ContextUtils.getContext());
        // A null or empty stored list falls through to the network request.
        if (data != null && data.size() > 0) {
            payView.setPlanList(this,data);
        } else {
            final FufeiCommonHttpRequest httpRequest = new ViewModelProvider(this).get(FufeiCommonHttpRequest.class);
            // The observer is bound to this activity's lifecycle and is registered before the
            // request below starts, so the response fills the pay view when it arrives.
            httpRequest.getPlanListData().observe(this, list -> payView.setPlanList(this,list));
            httpRequest.getPlanList(this);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_renew;
    }

    @Override
    public int setPaySuccessDialogType() {
        // Constant handed to VipBaseActivity to pick its payment-success dialog.
        return 0;
    }

    @Override
    public int setPayTypeCode() {
        // Constant handed to VipBaseActivity as this screen's pay type code.
        return 3;
    }

    @Override
    protected void paySuccess() {
        // A successful payment closes the renewal screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the case where init never ran, so no binding exists.
        if (unbinder != null)
            unbinder.unbind();
    }

    private void setImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .fitsLayoutOverlapEnable(true)
                .navigationBarColor(R.color.white)
                .init();
    }

}
