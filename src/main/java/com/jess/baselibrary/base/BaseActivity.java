/*
 * Keeps three independent dialog slots: loadingDailog, loadingUtil and the private dialog2. Each
 * is built by BaseDialog.loading and closed through BaseDialog.dismiss, and every show method
 * first dismisses its own slot, so no slot ever leaves an earlier dialog showing. The title bar is
 * found through customeTitleBarResId, which the title, right text and left-click wiring all read.
 */
package com.jess.baselibrary.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.baselibrary.view.CustomeTitleBar;
import com.zw.fykt.picturerepair.R;

/**
 * The base of the app's screens. A subclass sets its layout and binds its views in onCreate, and
 * puts its setup in initView, which runs after onCreate has returned (and not at all when onCreate
 * finished the activity), just after initDataFromIntent. The back key goes to onKeyDown().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The id of the CustomeTitleBar in the layout, set before setContentView; 0 means none.
     */
    protected int customeTitleBarResId;
    /**
     * The dialog of showDialog and showLoadingDialog.
     */
    protected Dialog loadingDailog;
    /**
     * The dialog of showLoading.
     */
    protected Dialog loadingUtil;
    private BaseDialog dialog2;

    public abstract void initView();

    /**
     * The back key, and the title bar's left view unless the subclass sets its own listener.
     */
    public abstract void onKeyDown();

    /**
     * Reads the intent's extras into fields; runs before initView.
     */
    protected void initDataFromIntent() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        // The left view gets its listener before initView runs, so a subclass that sets its own
        // listener in initView replaces this one.
        CustomeTitleBar titleBar = getCustomeTitleBar();
        if (titleBar != null) {
            titleBar.getLeftTextView().setOnClickListener(v -> onKeyDown());
        }
        initDataFromIntent();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default finish does not also run; all other keys go to the
        // framework.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title bar, or null when the layout has none.
     */
    public CustomeTitleBar getCustomeTitleBar() {
        // With no id set this returns null without a lookup; an id absent from the layout also
        // gives null, and a view of another type throws ClassCastException.
        return customeTitleBarResId == 0 ? null : (CustomeTitleBar) findViewById(customeTitleBarResId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the window title and the bar's centre text the same; without a bar only the window
        // title changes.
        super.setTitle(title);
        CustomeTitleBar titleBar = getCustomeTitleBar();
        if (titleBar != null) {
            titleBar.getCenterTextView().setText(title);
        }
    }

    public void setRightTitle(String title) {
        CustomeTitleBar titleBar = getCustomeTitleBar();
        if (titleBar != null) {
            // Without a title bar the call does nothing.
            titleBar.setRightText(title);
        }
    }

    /**
     * Closes the screen, sliding back to the one below.
     */
    public void backAnimActivity() {
        finish();
        // Called after finish so that the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public void showDialog(String msg) {
        // Dismisses first, so a second call never leaves the earlier dialog showing with no
        // reference left to close it.
        disDialog();
        loadingDailog = BaseDialog.loading(this, msg);
    }

    public void showLoadingDialog(String msg) {
        showDialog(msg);
    }

    public void disDialog() {
        BaseDialog.dismiss(loadingDailog);
    }

    public void dismissDialog() {
        disDialog();
    }

    /**
     * A loading dialog that the user may close when cancelable; loadingUtil then is no longer
     * showing.
     */
    public void showLoading(String msg, boolean cancelable) {
        hideLoading();
        loadingUtil = BaseDialog.loading(this, msg);
        // Applied after the dialog is already showing. BaseDialog never closes on an outside
        // touch, so when cancelable only the back key closes it.
        loadingUtil.setCancelable(cancelable);
    }

    public void hideLoading() {
        BaseDialog.dismiss(loadingUtil);
    }

    /**
     * The progress of making a picture; setError turns it into a failure with a re-upload button.
     */
    public void showDialog2() {
        disDialog2();
        // Starts in the progress state; setError later changes this same dialog instead of making
        // a new one.
        dialog2 = BaseDialog.loading(this, getString(R.string.base_making));
    }

    /**
     * A message whose button (OK when btn is empty) calls pic_ReUpload.
     */
    public void showDialog2(String msg, String btn) {
        disDialog2();
        // The dialog is built with the message first, then showButton hides the progress and sets
        // the button; an empty or null btn falls back to the OK string.
        dialog2 = BaseDialog.loading(this, msg).showButton(msg, TextUtils.isEmpty(btn) ? getString(R.string.base_ok) : btn, v -> pic_ReUpload());
    }

    public void setError() {
        if (dialog2 != null) {
            // Does nothing if showDialog2 never ran; otherwise it changes dialog2's views in place
            // without calling show again.
            dialog2.showButton(getString(R.string.base_make_failed), getString(R.string.base_re_upload), v -> pic_ReUpload());
        }
    }

    public void disDialog2() {
        // Does nothing when dialog2 is null or already hidden.
        BaseDialog.dismiss(dialog2);
    }

    /**
     * Starts over after a failure; subclasses pick or send the picture again.
     */
    public void pic_ReUpload() {
        // An override that does not call super leaves the failure dialog open.
        disDialog2();
    }

    public boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array returns true, because the loop never runs.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells that a permission is missing and offers this app's settings page.
     */
    public void showMissingPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.base_tip)
                .setMessage(R.string.base_permission_missing)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI opens this app's own details page instead of the list of
                    // apps.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                })
                .show();
    }

    /**
     * Dims the whole window, e.g. behind a popup.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha applies to the whole window: for example, 0.5 dims it while a popup shows, and 1
        // restores it.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}
