/*
 * Click listener that forwards every click, whatever the view, to the activity's
 * onEnableSdCardClick method.
 */
package com.vallevel.activity;

import android.view.View;

class SettingHotspotSecondClickListener implements View.OnClickListener {
    final SettingHotspotActivity_ activity;

    SettingHotspotSecondClickListener(SettingHotspotActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onEnableSdCardClick();
    }
}
