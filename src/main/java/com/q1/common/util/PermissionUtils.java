/*
 * Checks runtime permission grants for a context through ContextCompat.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {

    private PermissionUtils() {

    }


    /**
     * 判断是否有指定的权限
     */
    public static boolean hasPermission(String permission, Context context) {

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * 检验是否有多个权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null or empty list counts as not granted; otherwise every permission must be granted,
        // and the loop stops at the first one that is not.
        if ((permissions == null) || (permissions.length == 0)) {
            return false;
        }

        for (String permission : permissions) {
            if (!hasPermission(permission, context)) {
                return false;
            }
        }

        return true;
    }

}
