/*
 * Receives the outcome of the storage permission request started by
 * SessionPermissionDialogListener.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.permission.PermissionUtils;

class SessionPermissionListener implements PermissionUtils.PermissionListener {
    final SessionPermissionDialogListener dialogListener;

    SessionPermissionListener(SessionPermissionDialogListener sessionPermissionDialogListener) {
        this.dialogListener = sessionPermissionDialogListener;
    }

    @Override
    public void Success() {
        // Loading is shown before the upload starts, with SessionCancelListener2 attached so that
        // cancelling the dialog cancels all pending requests.
        this.dialogListener.activity.getBaseHelper().showLoading(new SessionCancelListener2(this));
        this.dialogListener.activity.uploadFile(this.dialogListener.permissionTag);
    }

    @Override
    public void Failed() {
    }
}
