/*
 * Receives the result of the storage permission request started by StoragePermissionClickListener.
 * It forwards the original dialog and button index to one of the dialog task's listeners, and
 * owner.owner is that StoragePermissionDialogTask. A null target listener means nothing is
 * forwarded.
 */
package com.vallevel.core;

import android.content.DialogInterface;

import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.permission.PermissionUtils;

class PermissionResultListener implements PermissionUtils.PermissionListener {
    final StoragePermissionClickListener owner;
    final DialogInterface dialog;
    final int which;

    PermissionResultListener(
            StoragePermissionClickListener self,
            DialogInterface d, int which) {
        owner = self;
        dialog = d;
        this.which = which;
    }

    @Override
    public void Success() {
        DialogInterface.OnClickListener target;
        // If the external device still needs permission after the grant, the zip directory picker
        // is opened and the confirm listener notified; otherwise the cancel listener is notified.
        if (EQLServiceUtils
                .checkExternalDeviceNeedPermission(owner.owner.activity.activity).needPermission) {
            EQLServiceUtils.selectZipDir(owner.owner.activity.activity,
                    EQLServiceUtils.getFindZipWithInitRequestCode());
            target = owner.owner.confirmListener;
            if (target == null) {
                return;
            }
        } else {
            target = owner.owner.cancelListener;
            if (target == null) {
                return;
            }
        }

        target.onClick(dialog, which);
    }

    @Override
    public void Failed() {
        // A refused permission is reported to the cancel listener, the same as a cancel press.
        DialogInterface.OnClickListener target = owner.owner.cancelListener;
        if (target != null) {
            target.onClick(dialog, which);
        }
    }
}
