/*
 * Checks the feedback screen's send button. A question of only spaces is refused with a toast and
 * the screen stays open; a filled-in question and phone number are then sent to the local server,
 * and the screen finishes with a thanks toast.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.jess.baselibrary.http.ServerRule;
import com.zw.fykt.picturerepair.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void anEmptyQuestionIsRefusedAndAQuestionIsSent() throws InterruptedException {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_question)).setText("   ");
        activity.findViewById(R.id.txt_deal).performClick();
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Drains main-looper work left from the refused attempt before the second one starts.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.edit_question)).setText("保存的图片在哪里？");
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        activity.findViewById(R.id.txt_deal).performClick();
        // Sending waits on the server's answer, and the screen finishes only after it, so the test
        // polls isFinishing.
        ServerRule.await(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
