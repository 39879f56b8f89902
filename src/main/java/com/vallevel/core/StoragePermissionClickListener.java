/*
 * OK handler of the storage permission dialog. It closes the tertiary dialog, then requests write
 * and read external storage permissions. The original dialog and button index go to
 * PermissionResultListener, so the result can be forwarded with them.
 */
package com.vallevel.core;

import android.content.DialogInterface;

import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.Arrays;

class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    final StoragePermissionDialogTask owner;

    StoragePermissionClickListener(StoragePermissionDialogTask self) {
        owner = self;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.dismissTertiaryDialog();

        PermissionUtils.Start(owner.activity.activity, Arrays.asList(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE), false,
                new PermissionResultListener(this, dialog, which));
    }
}
