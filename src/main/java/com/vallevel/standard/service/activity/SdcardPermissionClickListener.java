/*
 * Button handler for the warning dialog owned by ExternalStoragePermissionListener: it dismisses
 * the warning first, then calls SdCardPermissions.request with the activity and request code 103.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

import com.vallevel.standard.service.common.sdcard.SdCardPermissions;

class SdcardPermissionClickListener implements DialogInterface.OnClickListener {
    final ExternalStoragePermissionListener host;

    SdcardPermissionClickListener(ExternalStoragePermissionListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.activity.dismissWarningDialog();
        SdCardPermissions.request(host.activity, 103);
    }
}
