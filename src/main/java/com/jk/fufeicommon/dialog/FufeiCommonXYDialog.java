/*
 * Builds the agreement text from a resource with the app name filled in, and turns the two title
 * strings inside it into MyClickText spans. The two buttons dismiss the dialog and then call the
 * callback, so setCallBack must be called before the dialog is shown.
 */
package com.jk.fufeicommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MyClickText;

/**
 * The user agreement and privacy policy, asked at first start: yes() once the user agrees, exit()
 * when they don't. The two titles in the text open their screens.
 */
public class FufeiCommonXYDialog extends Dialog {
    public interface XYDialogCallback {
        void exit();

        void yes();
    }

    private XYDialogCallback callBack;

    public FufeiCommonXYDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.fufei_common_xy_dialog);
        // Back presses and taps outside don't close it, so the two buttons are the only way out.
        setCancelable(false);
        String text = context.getString(R.string.fufei_xy_content, context.getString(R.string.app_name));
        SpannableString content = new SpannableString(text);
        link(content, context.getString(R.string.fufei_xy_agreement), "agreement");
        link(content, context.getString(R.string.fufei_xy_privacy), "privacy-policy");
        TextView contentView = findViewById(R.id.xy_content);
        contentView.setText(content);
        // Spans in a TextView respond to taps only through a movement method such as this one.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.xy_yes).setOnClickListener(v -> {
            // The dialog is dismissed first, so the callback can finish the activity or open
            // another screen with the dialog already gone.
            dismiss();
            callBack.yes();
        });
        findViewById(R.id.xy_exit).setOnClickListener(v -> {
            dismiss();
            callBack.exit();
        });
    }

    public void setCallBack(XYDialogCallback callBack) {
        this.callBack = callBack;
    }

    private void link(SpannableString content, String title, String tag) {
        // Only the first occurrence of the title is spanned, so the title resource must appear
        // verbatim in the formatted content.
        int start = content.toString().indexOf(title);
        content.setSpan(new MyClickText(getContext(), tag, getContext().getResources().getColor(R.color.main_color)),
                start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
