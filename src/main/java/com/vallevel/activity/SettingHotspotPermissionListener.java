/*
 * Reacts to the permission result on the hotspot settings screen. A failure does nothing. Success
 * refreshes the SD card state and, when the SD card button carries an Integer tag, shows the
 * prompt for that value.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.permission.PermissionUtils;

class SettingHotspotPermissionListener implements PermissionUtils.PermissionListener {
    final SettingHotspotActivity activity;

    SettingHotspotPermissionListener(SettingHotspotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Failed() {
    }

    @Override
    public void Success() {
        this.activity.refreshSdCardState();
        Object tag = this.activity.sdCardButton.getTag();
        if (tag != null) {
            this.activity.showSdCardPrompt(((Integer) tag).intValue());
        } else {
            // Without a tag the state is refreshed again instead of showing a prompt.
            this.activity.refreshSdCardState();
        }
    }
}
