/*
 * Pay pages subclass this class. onCreate connects an activity-scoped FufeiCommonHttpRequest's
 * payData and errorEvent to their handlers before init() runs, so any request that init() starts
 * already has listeners. pay() chooses the Huawei store or the server by the stored readiness
 * flag. Huawei results come back through onActivityResult and are passed on with the same
 * httpRequest, so whatever it answers reaches the same observers. Subclasses supply the layout,
 * the pay type code and paySuccess.
 */
package com.jk.fufeicommon.base;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.utils.FufeiCommonHuaweiPayUtils;

/**
 * The base of the pay pages. onCreate sets the page's layout and then calls init(). pay() buys a
 * plan through the Huawei store where it is ready, else through an order on the app's server; a
 * paid one posts PAY_SUCCESS and calls paySuccess(), an unpaid one leaves the page as it is.
 */
public abstract class VipBaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate. pay() and onActivityResult both use it, so neither may run before onCreate.
     */
    private FufeiCommonHttpRequest httpRequest;
    private WebView webView;
    /** How the user chose to pay, as the pay view reports it. */
    private String agency = "";

    protected abstract int setContentViewId();

    protected abstract void init();

    /** Which pay page this is, sent with its orders: 1 lifetime offer, 2 pay centre, 3 renewal. */
    public abstract int setPayTypeCode();

    /** The dialog the library shows after paying: 0, none (every page finishes itself). */
    public abstract int setPaySuccessDialogType();

    protected abstract void paySuccess();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewId());
        httpRequest = new ViewModelProvider(this).get(FufeiCommonHttpRequest.class);
        httpRequest.getPayData().observe(this, paid -> {
            if (paid) {
                // Posted before paySuccess(), so main-thread subscribers have handled it by the
                // time the page reacts.
                FufeiCommonEventMessage.post(FufeiCommonEventbusCode.PAY_SUCCESS, null);
                paySuccess();
            } else {
                // A false "paid" answer keeps the page open with a toast, and only true counts as
                // paid.
                Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
            }
        });
        httpRequest.getErrorEvent().observe(this, error ->
                Toast.makeText(this, "网络异常：" + error.getMessage(), Toast.LENGTH_SHORT).show());
        // Huawei purchases the server hasn't seen yet are handed to it; also learns whether the store is ready.
        FufeiCommonHuaweiPayUtils.INSTANCE.checkOrders(this, this);
        // Called last, after the layout and observers exist, so init() can look up views and start
        // requests.
        init();
    }

    public void pay(FufeiCommonPlanBean.PlanData plan) {
        if (FufeiCommonDataUtil.getHuaweiIsEnvReady(this)) {
            // Huawei receives only two types: pay type 1 stays 1, and every other code becomes 2,
            // so 3 for renewal is sent as 2.
            FufeiCommonHuaweiPayUtils.INSTANCE.createPurchaseIntent(this, plan.getProduct_id(), setPayTypeCode() == 1 ? 1 : 2);
        } else {
            // agency stays empty until setMAgency is called, and the order carries whatever it
            // holds at this moment.
            httpRequest.pay(this, plan, setPayTypeCode(), agency);
        }
    }

    /** The page's view for pay pages on the web. */
    public void setWebview(WebView webView) {
        this.webView = webView;
    }

    public void setMAgency(String agency) {
        this.agency = agency;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FufeiCommonHuaweiPayUtils.INSTANCE.onActivityResult(this, httpRequest, requestCode, resultCode, data);
    }
}
