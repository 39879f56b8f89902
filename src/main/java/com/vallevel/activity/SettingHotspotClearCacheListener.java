/*
 * Receives the result of the asynchronous SD card cache clear and calls onCacheCleared on the
 * owner's activity, whatever the Boolean value is.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.api.EQLServiceUtils;

class SettingHotspotClearCacheListener implements EQLServiceUtils.CommonListener<Boolean> {
    final SettingHotspotDialogListener owner;

    SettingHotspotClearCacheListener(SettingHotspotDialogListener owner) {
        this.owner = owner;
    }

    public void onResult(Boolean aBoolean) {
        this.owner.activity.onCacheCleared();
    }
}
