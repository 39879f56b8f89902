/*
 * Click listener that forwards a click on its view to onBackButtonClick of the settings activity.
 */
package com.vallevel.activity;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    SettingClickListener(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackButtonClick();
    }
}
