package com.jk.fufeicommon.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zw.fykt.picturerepair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * J01's agreement dialog, as LoadingActivity uses it (LoadingActivity is not in this build yet, so
 * the dialog is tested on its own): agreeing calls yes(), declining exit(), each once, and the
 * dialog closes; the two titles open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FufeiCommonXYDialogTest {
    private final List<String> calls = new ArrayList<>();

    private FufeiCommonXYDialog show(Activity activity) {
        FufeiCommonXYDialog dialog = new FufeiCommonXYDialog(activity);
        dialog.setCallBack(new FufeiCommonXYDialog.XYDialogCallback() {
            @Override
            public void exit() {
                calls.add("exit");
            }

            @Override
            public void yes() {
                calls.add("yes");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void agreeGoesOnAndDeclineExits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FufeiCommonXYDialog dialog = show(activity);
        dialog.findViewById(R.id.xy_yes).performClick();
        assertEquals(List.of("yes"), calls);
        assertFalse(dialog.isShowing());

        calls.clear();
        dialog = show(activity);
        dialog.findViewById(R.id.xy_exit).performClick();
        assertEquals(List.of("exit"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTitlesOpenTheAgreementAndThePrivacyPolicy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = show(activity).findViewById(R.id.xy_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        for (ClickableSpan link : links) {
            link.onClick(content);
        }
        String screens = "com.zw.fykt.picturerepair.controller.";
        assertEquals(Set.of(screens + "AppAgrementActiivty", screens + "PrivacyActivity"), Set.of(
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName()));
    }
}
