/*
 * Tests the login screen and logging out from the mine tab against the rule's local server. The
 * EventsRule collects every FufeiCommonEventMessage posted during a test. Each test checks the
 * exact sequence of event codes, not just their presence. The logIn helper is shared with other
 * tests: it takes the login intent that a caller started, builds that screen, types a name and
 * presses the login button.
 */
package com.jk.fufeicommon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.fufeicommon.event.EventsRule;
import com.jk.fufeicommon.fragment.FufeiCommonMineSHFragment;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J06: log in through the sign-in stand-in, and log out from the mine tab, with their events. */
@RunWith(RobolectricTestRunner.class)
public class FufeiCommonLoginActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Both rules run around every test, so the server is up and the event recorder is registered
     * before the test starts anything.
     */
    @Rule
    public EventsRule events = new EventsRule();

    /** The login screen the caller started, with name typed in and sent. */
    @SuppressWarnings("unchecked")
    public static FufeiCommonLoginActivity logIn(Activity caller, String name) throws ClassNotFoundException {
        // getNextStartedActivity pops the intent, so logIn can be called only once per started
        // login screen.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The started screen may be a subclass of FufeiCommonLoginActivity, so its class is loaded
        // from the intent's name rather than assumed.
        Class<? extends FufeiCommonLoginActivity> screen = (Class<? extends FufeiCommonLoginActivity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume. Its views can be used right
        // away.
        FufeiCommonLoginActivity login = Robolectric.buildActivity(screen, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        // The click only starts the login. Callers await isFinishing to see the server's answer
        // applied.
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void theLoginDialogSignsInAndAnEmptyNameIsRefused() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.toDialog(caller);
        // A name of a single space is refused with a toast, so the name is checked after trimming.
        // The same screen stays open for the next attempt.
        FufeiCommonLoginActivity login = logIn(caller, " ");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.login_name)).setText("小明");
        login.findViewById(R.id.login_btn).performClick();
        // The screen finishes only after the server answers, so Utils.isLogin is checked only
        // after that.
        ServerRule.await(login::isFinishing);
        assertTrue(Utils.isLogin());
        assertEquals("小明", FufeiCommonDataUtil.getUserName(RuntimeEnvironment.getApplication()));
        assertFalse(Utils.isVip());
        // Exactly one LOGIN_SUCCESS is expected: the earlier refused attempt must post nothing.
        assertEquals(List.of(FufeiCommonEventbusCode.LOGIN_SUCCESS), events.codes());
    }

    @Test
    public void goVipLoginThenAsksForThePayScreen() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Launching with true adds a second step after login. MINE_GOVIP must follow
        // LOGIN_SUCCESS, in that order.
        FufeiCommonLoginActivity.Companion.launchActivity(caller, true);
        FufeiCommonLoginActivity login = logIn(caller, "小红");
        ServerRule.await(login::isFinishing);
        assertEquals(List.of(FufeiCommonEventbusCode.LOGIN_SUCCESS, FufeiCommonEventbusCode.MINE_GOVIP), events.codes());
        assertTrue("no sticky login left for screens opened later", EventBus.getDefault().getStickyEvent(FufeiCommonEventMessage.class) == null);
    }

    @Test
    public void logOutFromTheMineTab() {
        // A saved non-VIP user makes the mine tab show its log-out text.
        FufeiCommonDataUtil.saveUser(RuntimeEnvironment.getApplication(), "10001", "小明", "", false, "", "", false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment mine = FufeiCommonMineSHFragment.Companion.getInstance(false, true, null, 1, "", false);
        // commitNow creates the fragment's view before the next line needs requireView.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView button = mine.requireView().findViewById(R.id.mine_login);
        assertEquals("退出登录", button.getText().toString());

        // Logging out is checked straight after the click with no await, so it must complete on
        // the main thread without a server round trip.
        button.performClick();
        assertFalse(Utils.isLogin());
        assertEquals(List.of(FufeiCommonEventbusCode.LOGOUT), events.codes());
        assertEquals("登录", button.getText().toString());
    }
}
