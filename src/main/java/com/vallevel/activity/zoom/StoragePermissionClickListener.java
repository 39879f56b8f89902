/*
 * Dialog button handler that asks for storage read and write permission and hands itself, with its
 * captured path, to a PermissionGrantListener that receives the outcome.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.Arrays;
import java.util.List;

class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final String path;

    StoragePermissionClickListener(SessionContentV3Activity activity, String path) { this.activity = activity; this.path = path; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<String> perms = Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // Both permissions go in one request, and the path is read later through this object
        // rather than passed directly.
        PermissionUtils.Start(activity, perms, false, new PermissionGrantListener(this));
    }
}
