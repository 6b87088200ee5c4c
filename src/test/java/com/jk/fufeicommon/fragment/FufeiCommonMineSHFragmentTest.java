/*
 * Tests the mine tab as HomeActivity builds it. The fragment is hosted in a bare FragmentActivity,
 * and its texts, started screens and posted events are checked. The open() helper adds the
 * fragment with or without payment and keeps its view. The click() helper taps a view and pops the
 * screen that tap started. The VIP test signs in through VipPayActivityTest, sets the account's
 * VIP state on the server, runs the login check and waits for Utils.isVip to change before
 * refreshing the fragment.
 */
package com.jk.fufeicommon.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.fufeicommon.event.EventsRule;
import com.jk.fufeicommon.utils.FufeiCommonUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.controller.VipPayActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.Pay;

/**
 * J10: the mine tab as HomeActivity makes it. It shows the account and its VIP state as the
 * server has them, asks the host for my files, going VIP or renewing, and opens the account
 * page's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FufeiCommonMineSHFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public EventsRule events = new EventsRule();
    private FragmentActivity host;
    private View view;

    /**
     * payOn is the second argument of getInstance. With false, the VIP entry is hidden, as
     * payOffHidesTheVipEntry shows.
     */
    private void open(boolean payOn) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment mine = FufeiCommonMineSHFragment.Companion.getInstance(false, payOn, null, 1, "", false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        view = mine.requireView();
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String click(int id) {
        view.findViewById(id).performClick();
        // Throws if the tap started no activity, since getNextStartedActivity then returns null.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aGuestLogsInAndAsksForFilesAndVip() {
        open(true);
        assertEquals("未登录", text(R.id.mine_name));
        assertEquals("未开通会员", text(R.id.mine_vip));
        assertEquals(FufeiCommonLoginActivity.class.getName(), click(R.id.mine_login));

        // My files and going VIP open nothing here. Each asks the host through an event, so the
        // two messages must appear in tap order.
        view.findViewById(R.id.mine_files).performClick();
        view.findViewById(R.id.mine_vip_btn).performClick();
        assertEquals(FufeiCommonEventbusCode.MINE_BUTTON_CLICK, events.messages.get(0).getCode());
        // The my files message carries "ele_list" as its data.
        assertEquals("ele_list", events.messages.get(0).getData());
        assertEquals(FufeiCommonEventbusCode.MINE_GOVIP, events.messages.get(1).getCode());

        String screens = "com.zw.fykt.picturerepair.controller.";
        assertEquals(screens + "OrderActivity", click(R.id.mine_orders));
        assertEquals(screens + "FeedBackActivity", click(R.id.mine_feedback));
        assertEquals(screens + "PrivacyActivity", click(R.id.mine_privacy));
        assertEquals(screens + "AppAgrementActiivty", click(R.id.mine_agreement));
    }

    @Test
    public void vipStateFollowsTheServerAndAnExpiredVipRenews() throws InterruptedException {
        String id = VipPayActivityTest.signIn(server, "小明");
        // The end date is far in the future, so this account is an active VIP on the server.
        Pay.of(server.server).markVip(id, "年度会员", "2099-01-01 00:00:00");
        open(true);
        // startCheckLoginWork fetches the account from the server, and Utils.isVip changes only
        // when its answer arrives.
        FufeiCommonUtil.startCheckLoginWork(host);
        ServerRule.await(Utils::isVip);
        // The tab refreshes its texts when shown again, so onHiddenChanged(false) is called to
        // pick up the new VIP state.
        host.getSupportFragmentManager().getFragments().get(0).onHiddenChanged(false);
        assertEquals("小明", text(R.id.mine_name));
        assertEquals("ID:" + id, text(R.id.mine_id));
        // The expected text puts two spaces between the VIP name and the end date.
        assertEquals("年度会员  2099-01-01 00:00:00 到期", text(R.id.mine_vip));

        // An end date in the past turns the same account into an expired VIP on the next check.
        Pay.of(server.server).markVip(id, "年度会员", "2020-01-01 00:00:00");
        FufeiCommonUtil.startCheckLoginWork(host);
        ServerRule.await(() -> !Utils.isVip());
        host.getSupportFragmentManager().getFragments().get(0).onHiddenChanged(false);
        assertEquals("会员已过期", text(R.id.mine_vip));
        view.findViewById(R.id.mine_vip_btn).performClick();
        // Index 0 means nothing was recorded earlier in this test, so the renewal tap is the first
        // event.
        assertEquals(FufeiCommonEventbusCode.VIP_EXPIRED, events.messages.get(0).getCode());
    }

    @Test
    public void payOffHidesTheVipEntry() {
        open(false);
        assertEquals(View.GONE, view.findViewById(R.id.mine_vip_btn).getVisibility());
    }
}
