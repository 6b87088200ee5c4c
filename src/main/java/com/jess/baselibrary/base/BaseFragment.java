/*
 * The loaded flag belongs to the fragment instance, not to its view. When the view is destroyed
 * and recreated, initParams and initViews run again but Loading does not. Both init methods run
 * before onCreateView returns, so getView is still null inside them and views must be reached
 * through the bound fields. The dialog helpers mirror BaseActivity's and open on the host
 * activity.
 */
package com.jess.baselibrary.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zw.fykt.picturerepair.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's fragments: it inflates getLayout(), binds the views, then calls
 * initParams() and initViews(). Loading() runs the first time the fragment is resumed.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private boolean loaded;
    private Dialog loadingDialog;
    private BaseDialog dialog2;

    protected abstract int getLayout();

    /**
     * Reads the arguments; runs after the views are bound and before initViews.
     */
    protected abstract void initParams();

    protected abstract void initViews();

    protected abstract void Loading();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        initParams();
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            // Set before Loading runs, so Loading is not retried on a later resume even if it
            // throws.
            loaded = true;
            Loading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so code that runs after this, such as a
        // late callback, finds them null.
        unbinder.unbind();
    }

    /**
     * The host activity, or null before the fragment is attached.
     */
    public FragmentActivity getLifecycleActivity() {
        // The dialogs below are built on this activity, so they need the fragment to be attached.
        return getActivity();
    }

    public void showDialog(String msg) {
        // Dismisses first, so a second call never leaves the earlier dialog showing with no
        // reference left to close it.
        dismissDialog();
        loadingDialog = BaseDialog.loading(getLifecycleActivity(), msg);
    }

    public void dismissDialog() {
        BaseDialog.dismiss(loadingDialog);
    }

    public void disDialog() {
        dismissDialog();
    }

    /**
     * The progress of making a picture; setError turns it into a failure with a re-upload button.
     */
    public void showDialog2() {
        disDialog2();
        // getString also needs the fragment attached and throws IllegalStateException when it is
        // not.
        dialog2 = BaseDialog.loading(getLifecycleActivity(), getString(R.string.base_making));
    }

    public void setError() {
        if (dialog2 != null) {
            // Changes the current dialog in place; nothing happens if showDialog2 has not run.
            dialog2.showButton(getString(R.string.base_make_failed), getString(R.string.base_re_upload), v -> pic_ReUpload());
        }
    }

    public void disDialog2() {
        BaseDialog.dismiss(dialog2);
    }

    /**
     * Starts over after a failure; subclasses send the picture again.
     */
    public void pic_ReUpload() {
        // An override that does not call super leaves the failure dialog open.
        disDialog2();
    }
}
