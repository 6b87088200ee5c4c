/*
 * Checks AppManager's bulk finishing. notFinishActivity is expected to finish every tracked
 * activity except those of the given class. AppExit is then expected to finish the rest and kill
 * the process. Robolectric's ShadowProcess records the kill, so the test can assert it.
 */
package com.jess.baselibrary.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    public static class HomeLikeActivity extends Activity {
    }

    public static class FeatureActivity extends Activity {
    }

    @Test
    public void notFinishActivityKeepsOnlyThatClass_andAppExitEndsAll() {
        Activity home = Robolectric.buildActivity(HomeLikeActivity.class).setup().get();
        Activity feature = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        // A second FeatureActivity checks that every instance of the other classes is finished,
        // not just one.
        Activity result = Robolectric.buildActivity(FeatureActivity.class).setup().get();

        AppManager.getAppManager().notFinishActivity(HomeLikeActivity.class);

        assertFalse(home.isFinishing());
        assertTrue(feature.isFinishing());
        assertTrue(result.isFinishing());

        // Only the activity kept by notFinishActivity is still open at this point.
        AppManager.getAppManager().AppExit(home);

        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
