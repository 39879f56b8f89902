/*
 * Runnable that, when run, calls the activity's static callSuperOnCacheCleared method with the
 * captured activity.
 */
package com.vallevel.activity;

class SettingHotspotRunnable implements Runnable {
    final SettingHotspotActivity_ activity;

    SettingHotspotRunnable(SettingHotspotActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingHotspotActivity_.callSuperOnCacheCleared(this.activity);
    }
}
