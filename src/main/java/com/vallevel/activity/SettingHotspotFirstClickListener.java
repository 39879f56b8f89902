/*
 * Click listener that forwards every click, whatever the view, to the activity's onClearCacheClick
 * method.
 */
package com.vallevel.activity;

import android.view.View;

class SettingHotspotFirstClickListener implements View.OnClickListener {
    final SettingHotspotActivity_ activity;

    SettingHotspotFirstClickListener(SettingHotspotActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onClearCacheClick();
    }
}
