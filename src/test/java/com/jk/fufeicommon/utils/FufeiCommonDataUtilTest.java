/*
 * Checks how Utils.isLogin and Utils.isVip follow the user saved through FufeiCommonDataUtil. The
 * tests save users whose VIP flag, VIP name and end date vary, then check both results after each
 * save. Each saveUser call replaces the previous user, so the cases run in sequence on one app
 * context. clearUser must undo all of it.
 */
package com.jk.fufeicommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jess.baselibrary.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FufeiCommonDataUtilTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private static String endDate(long fromNow) {
        // Locale.US keeps ASCII digits whatever the machine's locale. The pattern has no time
        // zone, so it is formatted and parsed in the default zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + fromNow));
    }

    @Test
    public void vipLastsUntilItsEndDate() {
        // Robolectric starts each test with no saved user.
        assertFalse(Utils.isLogin());
        assertFalse(Utils.isVip());

        // 86 400 000 ms is 24 hours, so this end date is one day ahead and VIP holds.
        FufeiCommonDataUtil.saveUser(context, "u1", "name", "", true, "年度会员", endDate(86_400_000L), false);
        assertTrue(Utils.isLogin());
        assertTrue(Utils.isVip());

        // One second in the past already counts as expired, while the login stays.
        FufeiCommonDataUtil.saveUser(context, "u1", "name", "", true, "年度会员", endDate(-1000L), true);
        assertTrue(Utils.isLogin());
        assertFalse("expired", Utils.isVip());

        FufeiCommonDataUtil.saveUser(context, "u1", "name", "", true, "终身会员", "", false);
        assertTrue("no end date: lifetime", Utils.isVip());
        // An end date that does not parse ends VIP rather than being ignored.
        FufeiCommonDataUtil.saveUser(context, "u1", "name", "", true, "会员", "not a date", false);
        assertFalse(Utils.isVip());
        // With the VIP flag false, even a future end date gives no VIP.
        FufeiCommonDataUtil.saveUser(context, "u1", "name", "", false, "", endDate(86_400_000L), false);
        assertFalse("not marked VIP", Utils.isVip());

        FufeiCommonDataUtil.saveUser(context, "u1", "name", "", true, "终身会员", "", false);
        FufeiCommonDataUtil.clearUser(context);
        assertFalse(Utils.isLogin());
        assertFalse(Utils.isVip());
        assertEquals("", FufeiCommonDataUtil.getUserVIPEndDate(context));
    }
}
