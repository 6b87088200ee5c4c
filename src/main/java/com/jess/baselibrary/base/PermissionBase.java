/*
 * Checks the camera permission and, when it is missing, adds a view-less RequestFragment that owns
 * the request launcher and passes the user's answer to the caller's CallBack. The shared instance
 * holds no state of its own. Each request carries its permission and callback in its own fragment,
 * and that fragment removes itself once the answer arrives.
 */
package com.jess.baselibrary.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for a runtime permission and reports the answer through a CallBack. The request runs in a
 * fragment without a view, so the activity needs no onRequestPermissionsResult of its own.
 */
public class PermissionBase {

    private static final PermissionBase instance = new PermissionBase();

    public static PermissionBase getInstance() {
        return instance;
    }

    public interface CallBack {
        void onLoad();

        void onCancel();
    }

    /**
     * onLoad at once when the camera is already allowed, otherwise after the user allows it;
     * onCancel when the user refuses.
     */
    public void initCamera(FragmentActivity activity, CallBack callBack) {
        // A granted permission ends here synchronously, so onLoad can run before initCamera
        // returns.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callBack.onLoad();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permission = Manifest.permission.CAMERA;
        fragment.callBack = callBack;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state. Every request uses the same tag.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_base").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String permission;
        CallBack callBack;
        /**
         * The launcher must be registered before the fragment is created, which is why it is a
         * field initializer rather than a call inside onCreate.
         */
        private final ActivityResultLauncher<String> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> {
                    // Only one of onLoad and onCancel runs for each answer, and neither runs when
                    // no callback is set.
                    if (callBack != null) {
                        if (granted) {
                            callBack.onLoad();
                        } else {
                            callBack.onCancel();
                        }
                    }
                    // Removing the fragment after each answer stops repeated initCamera calls from
                    // leaving finished fragments in the activity.
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                });

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After a process restart the callback is gone, so the request is not asked again.
            if (permission != null) {
                launcher.launch(permission);
            } else {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
