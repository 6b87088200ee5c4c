/*
 * Signs a user in through VipPayActivityTest.signIn, marks that user's VIP on the test server as
 * already ended, and refreshes login state so that Utils.isVip reads false. RenewActivity must
 * then show the nickname and the expiry text and list the server's plans. A pay click must record
 * an order of type 3, while the incomplete payment leaves the user without VIP and the screen
 * open.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.zw.fykt.picturerepair.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.Pay;

/** J08: a user whose VIP ran out sees when, and renews from the server's plans (still unpaid). */
@RunWith(RobolectricTestRunner.class)
public class RenewActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void anExpiredVipSeesTheEndAndRenewalReachesTheBilling() throws InterruptedException {
        String id = VipPayActivityTest.signIn(server, "老会员");
        Pay.of(server.server).markVip(id, "年度会员", "2020-05-01 10:00:00");
        FufeiCommonHttpRequest check = new FufeiCommonHttpRequest();
        check.checkLogin(RuntimeEnvironment.getApplication());
        // checkLogin is asynchronous; waiting for its LiveData value makes sure the ended VIP
        // state is stored before it is read.
        ServerRule.await(() -> check.getCheckLoginData().getValue() != null);
        assertFalse(Utils.isVip());

        RenewActivity activity = Robolectric.buildActivity(RenewActivity.class).setup().get();
        assertEquals("老会员", activity.tvNickName.getText().toString());
        // Only the date part of the stored end time appears in the message; the time of day is
        // dropped.
        assertEquals("您的会员已于2020-05-01过期", activity.tvVipTime.getText().toString());
        ViewGroup plans = activity.findViewById(R.id.pay_plans);
        ServerRule.await(() -> plans.getChildCount() > 0);

        activity.findViewById(R.id.pay_btn).performClick();
        ServerRule.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, Pay.of(server.server).orders().get(0).get("type"));
        assertFalse(Utils.isVip());
        // An unpaid renewal must not close the screen.
        assertFalse(activity.isFinishing());
    }
}
