/*
 * Click listener that forwards every click, whatever the view, to the activity's onBackButtonClick
 * method.
 */
package com.vallevel.activity;

import android.view.View;

class SettingHotspotThirdClickListener implements View.OnClickListener {
    final SettingHotspotActivity_ activity;

    SettingHotspotThirdClickListener(SettingHotspotActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackButtonClick();
    }
}
