/*
 * Receives the outcome of PermissionUtils.requestPermission, with exactly one of the two methods
 * called per request.
 */
package com.jk.fufeicommon.permission;

import java.util.Map;

public interface PermissionListener {
    /**
     * Some permission was refused: each refused one, true where asking again can no longer show
     * the system's question (only the settings page can grant it).
     */
    void requestResultIsRefuse(Map<String, Boolean> result);

    /**
     * Every permission was granted: each one, true.
     */
    void requestResult(Map<String, Boolean> result);
}
