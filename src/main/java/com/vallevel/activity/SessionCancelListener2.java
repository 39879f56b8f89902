/*
 * When the loading dialog shown by SessionPermissionListener is cancelled, cancels every pending
 * request of the activity's dataHelper. The activity is reached through the permission and dialog
 * listeners.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionCancelListener2 implements DialogInterface.OnCancelListener {
    final SessionPermissionListener permissionListener;

    SessionCancelListener2(SessionPermissionListener sessionPermissionListener) {
        this.permissionListener = sessionPermissionListener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.permissionListener.dialogListener.activity.getBaseHelper().dataHelper.cancelAllRequests();
    }
}
