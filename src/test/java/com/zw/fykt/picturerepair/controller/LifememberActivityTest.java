/*
 * Checks the lifetime-offer screen against the test server held by ServerRule. The fetched config
 * must satisfy every gate condition. The screen must list exactly one plan, three recyclerview1
 * items and three banner pages. A pay click from a guest must pass through login before an order
 * is recorded. That order must carry plan_id 4 and type 1, and the payment, left incomplete, must
 * leave the user without VIP.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.activity.FufeiCommonLoginActivityTest;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import appserver.Pay;

/**
 * J09: the lifetime offer. HomeActivity (not in this build yet) opens it when the user isn't VIP,
 * the server's config offers it (getTimeLimitIndexPay), pay is on and the user doesn't renew; the
 * offer shows the lifetime plan and, once a guest has logged in from its pay button, pays for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LifememberActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theConfigOpensTheGateAndAGuestPaysAfterLoggingIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FufeiCommonHttpRequest config = new FufeiCommonHttpRequest();
        config.getConfig(context);
        // getConfig runs asynchronously; waiting for the LiveData value makes the checks below
        // read the fetched config rather than whatever was stored before.
        ServerRule.await(() -> config.getConfigData().getValue() != null);
        assertTrue(FufeiCommonDataUtil.getTimeLimitIndexPay(context));
        assertTrue(AppApplication.settingsBean.state);
        // Both parts must be false, matching the gate's condition that the user is neither VIP nor
        // renewing.
        assertFalse(Utils.isVip() || FufeiCommonDataUtil.getUserIsRenew(context));

        LifememberActivity activity = Robolectric.buildActivity(LifememberActivity.class).setup().get();
        ViewGroup plans = activity.findViewById(R.id.pay_plans);
        // Plans arrive from the server after setup, so the count is asserted only once a first
        // child exists.
        ServerRule.await(() -> plans.getChildCount() > 0);
        assertEquals(1, plans.getChildCount());
        assertEquals("限时永久会员", ((TextView) plans.getChildAt(0).findViewById(R.id.pay_item_name)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerview1)).getAdapter().getItemCount());
        assertEquals(3, activity.banner.getRealCount());

        activity.findViewById(R.id.pay_btn).performClick();
        // The pay click starts login for the guest; logIn completes it, and the wait holds until
        // that login screen is finishing.
        ServerRule.await(FufeiCommonLoginActivityTest.logIn(activity, "小明")::isFinishing);
        ServerRule.await(() -> !Pay.of(server.server).orders().isEmpty());
        Map<String, Object> order = Pay.of(server.server).orders().get(0);
        assertEquals(4, order.get("plan_id"));
        assertEquals(1, order.get("type"));
        // The test server never completes the payment, so the screen reports it as unfinished and
        // VIP stays off.
        ServerRule.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Utils.isVip());
    }
}
