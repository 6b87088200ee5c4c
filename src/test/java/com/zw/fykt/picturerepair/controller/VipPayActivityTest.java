/*
 * Tests the VIP pay screen against the plans and orders that the rule's server keeps, read and set
 * through Pay. open() waits until the plan list is filled, then each test clicks. Paying with no
 * user goes to the login dialog and records no order. With a user, an Alipay order for the chosen
 * plan is recorded, stays unpaid and sends no event. A user already marked paid becomes VIP and
 * the screen closes with one PAY_SUCCESS event. Leaving offers a discount dialog once before
 * closing.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.fufeicommon.event.EventsRule;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.DiscountsDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import appserver.Pay;

/** J07: the pay centre with the server's plans; the billing stand-in leaves orders unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipPayActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Collects the events the screen sends, read back as messages and codes.
     */
    @Rule
    public EventsRule events = new EventsRule();

    /** The test's own sign-in: the server's user, stored as the app stores it. */
    public static String signIn(ServerRule server, String name) {
        // Logs in on the server by name and stores the returned user_id locally as a non-VIP user,
        // so the screen and the server agree on who pays.
        Map<String, Object> user = Pay.of(server.server).login(name);
        String id = (String) user.get("user_id");
        FufeiCommonDataUtil.saveUser(RuntimeEnvironment.getApplication(), id, name, "", false, "", "", false);
        return id;
    }

    private VipPayActivity open() throws InterruptedException {
        VipPayActivity activity = Robolectric.buildActivity(VipPayActivity.class).setup().get();
        ViewGroup plans = activity.findViewById(R.id.pay_plans);
        // Plan rows are added only once the server answers, so tests start clicking only after a
        // row exists.
        ServerRule.await(() -> plans.getChildCount() > 0);
        return activity;
    }

    @Test
    public void plansComeFromTheServerAndPayingWithoutLoginOpensTheLoginDialog() throws InterruptedException {
        VipPayActivity activity = open();

        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.pay_plans)).getChildCount());
        // Three plans are shown, and the price text starts at the default plan's first month.
        assertEquals("first month of the default plan", "15元", activity.txt_money.getText().toString());
        activity.findViewById(R.id.layout_bottom_btn).performClick();
        assertEquals(FufeiCommonLoginDialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Without a user, no order reaches the server.
        assertTrue(Pay.of(server.server).orders().isEmpty());
    }

    @Test
    public void payingReachesTheBillingStandInAndStaysUnpaid() throws InterruptedException {
        String id = signIn(server, "小明");
        VipPayActivity activity = open();
        ((ViewGroup) activity.findViewById(R.id.pay_plans)).getChildAt(1).performClick();
        activity.findViewById(R.id.pay_alipay).performClick();
        activity.findViewById(R.id.pay_btn).performClick();
        // Waits for the toast the screen shows when the order comes back unpaid.
        ServerRule.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> order = Pay.of(server.server).orders().get(0);
        assertEquals(id, order.get("user_id"));
        assertEquals(2, order.get("plan_id"));
        assertEquals(2, order.get("type"));
        assertEquals("alipay", order.get("agency"));
        assertFalse(Utils.isVip());
        assertFalse(activity.isFinishing());
        // An unpaid order sends no event, and the screen stays open.
        assertTrue(events.messages.isEmpty());
    }

    @Test
    public void aPaidOrderMakesTheUserVipAndCloses() throws InterruptedException {
        String id = signIn(server, "小红");
        // Marked paid before the screen opens, so the first check the bottom button triggers finds
        // the order paid.
        Pay.of(server.server).markPaid(id);
        VipPayActivity activity = open();
        activity.findViewById(R.id.layout_bottom_btn).performClick();
        ServerRule.await(activity::isFinishing);

        assertTrue(Utils.isVip());
        // After payment the settings carry the monthly plan's label as the VIP name.
        assertEquals("月度会员", AppApplication.settingsBean.vipname);
        assertEquals(List.of(FufeiCommonEventbusCode.PAY_SUCCESS), events.codes());
    }

    @Test
    public void leavingOffersThePlanOnceThenCloses() throws InterruptedException {
        VipPayActivity activity = open();
        // A null KeyEvent is passed. The first back press only shows DiscountsDialog and leaves
        // the screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiscountsDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_show_cancel).performClick();
        // Runs the work the cancel click posted, after which the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
