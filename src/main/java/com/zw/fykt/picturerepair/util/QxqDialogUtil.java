/*
 * Builds and shows a titled AlertDialog with a negative and a positive button. dialog() gives a
 * fresh Builder whose setters chain, and showDialog creates and shows the dialog in one step. One
 * shared instance hands out the builders.
 */
package com.zw.fykt.picturerepair.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Two-button alert dialogs, built step by step: button 1 is the left (negative) one.
 */
public class QxqDialogUtil {
    private static final QxqDialogUtil instance = new QxqDialogUtil();

    public static QxqDialogUtil getInstance() {
        return instance;
    }

    public Builder dialog() {
        // A new Builder each time, so text and listeners never carry over from one dialog to the
        // next.
        return new Builder();
    }

    /**
     * Every field starts as null until its setter is called.
     */
    public static class Builder {
        private String title;
        private String message;
        private String btn1Text;
        private String btn2Text;
        private DialogInterface.OnClickListener btn1Listener;
        private DialogInterface.OnClickListener btn2Listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setBtn1Text(String text) {
            this.btn1Text = text;
            return this;
        }

        public Builder setBtn1Listener(DialogInterface.OnClickListener listener) {
            this.btn1Listener = listener;
            return this;
        }

        public Builder setBtn2Text(String text) {
            this.btn2Text = text;
            return this;
        }

        public Builder setBtn2Listener(DialogInterface.OnClickListener listener) {
            this.btn2Listener = listener;
            return this;
        }

        public AlertDialog showDialog(Activity activity) {
            // AlertDialog leaves out a button whose text is null or empty. A null listener still
            // lets the button close the dialog. show() needs a running Activity and the UI thread.
            return new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(btn1Text, btn1Listener)
                    .setPositiveButton(btn2Text, btn2Listener)
                    .show();
        }
    }
}
