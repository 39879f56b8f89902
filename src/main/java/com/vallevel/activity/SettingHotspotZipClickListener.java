/*
 * Dialog click listener that, for any button, opens the ZIP directory picker using the request
 * code from EQLServiceUtils.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.standard.service.api.EQLServiceUtils;

class SettingHotspotZipClickListener implements DialogInterface.OnClickListener {
    final SettingHotspotActivity activity;

    SettingHotspotZipClickListener(SettingHotspotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EQLServiceUtils.selectZipDir(this.activity, EQLServiceUtils.getFindZipRequestCode());
    }
}
