package com.nornera.android.core.permissions;

import java.util.HashMap;

/**
 * Told when a permission request is complete, with the result of each requested permission.
 */
public interface PermissionsListener
{

    void onPermissionRequestCompleted( HashMap<String, PermissionResult> results );
}
