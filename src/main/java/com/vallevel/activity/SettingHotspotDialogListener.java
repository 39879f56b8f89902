/*
 * On a dialog button press, shows a progress dialog and acquires a wake lock, then starts an
 * asynchronous SD card cache clear whose result reaches SettingHotspotClearCacheListener.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SettingHotspotDialogListener implements DialogInterface.OnClickListener {
    final SettingHotspotActivity activity;

    SettingHotspotDialogListener(SettingHotspotActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.showProgress("", "");
        this.activity.acquireWakeLock();
        this.activity.getServiceUtils().ClearSDCardCacheAsync(new SettingHotspotClearCacheListener(this));
    }
}
