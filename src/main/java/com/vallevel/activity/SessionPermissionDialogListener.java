/*
 * Whichever dialog button is pressed, requests external storage write and read permission.
 * SessionPermissionListener then calls uploadFile with permissionTag once the permission is
 * granted.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.Arrays;

class SessionPermissionDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final String permissionTag;

    SessionPermissionDialogListener(SessionContentV3Activity sessionContentV3Activity, String str) {
        this.activity = sessionContentV3Activity;
        this.permissionTag = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The listener reads activity and permissionTag back through this object, so both must be
        // set before the request completes.
        PermissionUtils.Start(this.activity, Arrays.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}), false, new SessionPermissionListener(this));
    }
}
