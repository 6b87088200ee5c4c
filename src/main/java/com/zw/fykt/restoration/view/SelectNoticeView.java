/*
 * Shows the notice text that matches a restoration feature type, as chosen by setNotice.
 */
package com.zw.fykt.restoration.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ms.mskt.R;

/**
 * What photo a restoration feature needs, shown in SelectNewActivity's explanation for the
 * features that work on faces or stains.
 */
public class SelectNoticeView extends AppCompatTextView {

    public SelectNoticeView(Context context) {
        super(context);
    }

    public SelectNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Type 2 picks the face notice and type 4 the stain notice. Every other value, including 0 and
     * negative numbers, falls back to the repair notice.
     */
    public void setNotice(int activityType) {
        setText(activityType == 2 ? R.string.restore_notice_face
                : activityType == 4 ? R.string.restore_notice_stain : R.string.restore_notice_repair);
    }
}
