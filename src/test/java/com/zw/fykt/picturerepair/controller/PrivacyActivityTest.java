/*
 * Covers the policy pages and the consent screen against the test server. PrivacyActivity must
 * show the fetched policy with the app name filled in, and a connection-failure toast when the
 * privacy route throws. PermActivity's text carries four MyClickText spans whose clicks open
 * PrivacyActivity and AppAgrementActiivty. Its two buttons finish with result code 1800 or 1801,
 * and consent also stores privacy_msg as true.
 */
package com.zw.fykt.picturerepair.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.jess.baselibrary.http.ServerRule;
import com.jess.baselibrary.utils.Storage;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MyClickText;

import appserver.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsThePolicyWithTheAppsName() throws InterruptedException {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        TextView msg = activity.findViewById(R.id.msg);
        // The policy text arrives asynchronously, so the checks wait until the view holds any
        // text.
        ServerRule.await(() -> msg.length() > 0);

        String text = msg.getText().toString();
        assertTrue(text.startsWith(activity.getString(R.string.app_name) + "隐私政策"));
        // The placeholder must have been replaced by the app name rather than left in the text.
        assertFalse(text.contains("{appname}"));
    }

    @Test
    public void aFailedRequestTellsTheUser() throws InterruptedException {
        // Overrides the privacy route on this test's server so that every request fails with
        // status 500.
        server.server.route("privacy", request -> {
            throw new AppServer.Failure(500, "down");
        });
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("连接服务器失败，请检查网络连接状态...退出重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consentAnswersTheLoadingScreenAndItsLinksOpenThePages() {
        PermActivity activity = Robolectric.buildActivity(PermActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        MyClickText[] links = text.getSpans(0, text.length(), MyClickText.class);
        // each of the two titles stands twice in the text
        assertEquals(4, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // onClick is called on the span directly rather than by tapping, so no movement method or
        // layout is needed.
        links[0].onClick(content);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        links[2].onClick(content);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppAgrementActiivty.class.getName(), agreement.getComponent().getClassName());
        // The agreement intent is replayed into a new activity so that its page text can be
        // checked as well.
        AppAgrementActiivty page = Robolectric.buildActivity(AppAgrementActiivty.class, agreement).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.msg)).getText().toString().startsWith(page.getString(R.string.app_name) + "用户协议"));

        activity.findViewById(R.id.sure).performClick();
        // Consent returns 1800, stores privacy_msg as true and finishes; the refusal below returns
        // 1801 instead.
        assertEquals(1800, shadowOf(activity).getResultCode());
        assertTrue(Storage.getBoolean(activity, "privacy_msg"));
        assertTrue(activity.isFinishing());

        // A fresh instance is needed because the first one has already finished.
        PermActivity refused = Robolectric.buildActivity(PermActivity.class).setup().get();
        refused.findViewById(R.id.cancel).performClick();
        assertEquals(1801, shadowOf(refused).getResultCode());
        assertTrue(refused.isFinishing());
    }
}
