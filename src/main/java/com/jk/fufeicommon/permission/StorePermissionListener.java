/*
 * Receives the outcome of PermissionUtils.requestStorePermission, with one method called per
 * request. The refusal call carries no map.
 */
package com.jk.fufeicommon.permission;

import java.util.Map;

public interface StorePermissionListener {
    /**
     * Refused so that asking again can no longer show the system's question: only the settings
     * page can grant it.
     */
    void requestResultIsRefuse();

    /**
     * Each permission asked, true where granted.
     */
    void requestResult(Map<String, Boolean> map);
}
