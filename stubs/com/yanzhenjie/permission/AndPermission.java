// Stand-in for com.yanzhenjie.permission.AndPermission (AndPermission; the served AAR needs the old support
// library): whether permissions are granted.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndPermission {

    /** True when every one of the permissions is granted to the app. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
