/*
 * Dialog button handler that requests storage read and write permission. Once permission is
 * granted, StoragePermissionCallback either opens the existing file or downloads it again. The
 * fields hold the file, URL, content type and folder key that the callback reads back through this
 * object.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

import com.vallevel.standard.service.permission.PermissionUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

class FileOverwriteClickListener implements DialogInterface.OnClickListener {
     final SessionContentV3Activity activity;
     final File file;
     final String url;
     final String contentType;
     final String folderKey;

    FileOverwriteClickListener(SessionContentV3Activity activity, File file, String url, String contentType, String folderKey) {
        this.activity = activity;
        this.file = file;
        this.url = url;
        this.contentType = contentType;
        this.folderKey = folderKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both storage permissions are requested together in a single call.
        List<String> permissions = Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        PermissionUtils.Start(activity, permissions, false,
                new StoragePermissionCallback(this));
    }
}
