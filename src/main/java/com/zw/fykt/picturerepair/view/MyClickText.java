/*
 * A clickable span for agreement text that draws in a given colour with no underline. On a tap it
 * starts one of two activities, chosen by its tag.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.zw.fykt.picturerepair.controller.AppAgrementActiivty;
import com.zw.fykt.picturerepair.controller.PrivacyActivity;

/**
 * A link in a text: tag "privacy-policy" opens the privacy policy, "agreement" the user
 * agreement. Drawn in the given colour, not underlined.
 */
public class MyClickText extends ClickableSpan {
    private final Context context;
    private final String tag;
    private final int color;

    public MyClickText(Context context, String tag, int color) {
        this.context = context;
        this.tag = tag;
        this.color = color;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        // The colour replaces the link colour the text view would give, and the underline is
        // removed.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Any tag except "privacy-policy", null included, opens AppAgrementActiivty. The
        // constant-first equals never throws on a null tag.
        Class<?> page = "privacy-policy".equals(tag) ? PrivacyActivity.class : AppAgrementActiivty.class;
        context.startActivity(new Intent(context, page));
    }
}
