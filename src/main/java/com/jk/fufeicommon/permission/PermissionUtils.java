/*
 * Every request registers its own launcher on the activity's ActivityResultRegistry under a fresh
 * key, launches the system dialog, and unregisters once the result arrives. The two public methods
 * differ only in how they read the result map. requestPermission reports refusal when any
 * permission is denied. requestStorePermission reports it only when nothing is granted and every
 * denial is final. refused() marks final denials with the rationale check.
 */
package com.jk.fufeicommon.permission;

import android.Manifest;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks for runtime permissions and reports the answer. Permissions already granted are reported
 * at once, without asking. The title and content explain the request; the asking screen shows
 * them.
 */
public class PermissionUtils {
    public static final PermissionUtils INSTANCE = new PermissionUtils();
    /**
     * Counter that makes registry keys unique, with each request taking the next number.
     */
    private int requests;

    private PermissionUtils() {
    }

    /**
     * Reading pictures: before Android 13, which has no READ_MEDIA_IMAGES, the storage
     * permissions are asked instead.
     */
    public void requestStorePermission(final ComponentActivity activity, String[] permissions, String title,
                                       String content, final StorePermissionListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // The caller's permissions are replaced here and used as given only on Android 13 and
            // later.
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        request(activity, permissions, new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // Example: if both are denied and the system will no longer ask, every refused
                // value is true, so requestResultIsRefuse is called. One grant, or a denial the
                // system would still ask about, sends the raw map to requestResult.
                if (!result.containsValue(true) && !refused(activity, result).containsValue(false)) {
                    listener.requestResultIsRefuse();
                } else {
                    listener.requestResult(result);
                }
            }
        });
    }

    public void requestPermission(final ComponentActivity activity, String[] permissions, String title,
                                  String content, final PermissionListener listener) {
        request(activity, permissions, new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // Any denial, even alongside grants, goes to the refusal call with only the denied
                // permissions.
                if (result.containsValue(false)) {
                    listener.requestResultIsRefuse(refused(activity, result));
                } else {
                    listener.requestResult(result);
                }
            }
        });
    }

    /**
     * The refused permissions of a result, each true where the system will no longer ask.
     */
    private static Map<String, Boolean> refused(ComponentActivity activity, Map<String, Boolean> result) {
        Map<String, Boolean> refused = new LinkedHashMap<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!entry.getValue()) {
                // After a denial, a false rationale answer means the system will not show its
                // question again, while true means it still would.
                refused.put(entry.getKey(), !ActivityCompat.shouldShowRequestPermissionRationale(activity, entry.getKey()));
            }
        }
        return refused;
    }

    private void request(ComponentActivity activity, String[] permissions,
                         final ActivityResultCallback<Map<String, Boolean>> callback) {
        // The callback has to unregister the launcher, which exists only once register returns, so
        // the callback reaches it through this one-element array.
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // Registering directly on the registry, unlike registerForActivityResult, works after
        // onCreate but is tied to no lifecycle, so the callback unregisters it.
        ActivityResultLauncher<String[]> permissionLauncher = activity.getActivityResultRegistry().register(
                "permission_utils_" + (++requests), new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        callback.onActivityResult(result);
                    }
                });
        launcher[0] = permissionLauncher;
        permissionLauncher.launch(permissions);
    }
}
