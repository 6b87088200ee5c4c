/*
 * Checks the free-video allowance: a signed-in user who is not VIP has one free video until
 * saveVideoNum records a use.
 */
package com.zw.fykt.picturerepair.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

    @Test
    public void oneFreeVideoForUsersWhoAreNotVip() {
        Context context = RuntimeEnvironment.getApplication();
        FufeiCommonDataUtil.saveUser(context, "u2", "name", "", false, "", "", false);
        assertTrue(StorageUtils.isVideoFree());
        StorageUtils.saveVideoNum();
        assertFalse(StorageUtils.isVideoFree());

        // Saving the same user again with the VIP flag set makes videos free again, despite the
        // use already recorded.
        FufeiCommonDataUtil.saveUser(context, "u2", "name", "", true, "终身会员", "", false);
        assertTrue(StorageUtils.isVideoFree());
    }
}
