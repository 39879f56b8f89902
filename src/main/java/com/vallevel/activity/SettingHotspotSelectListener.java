/*
 * Passes the selected position straight to showFragment; clearing the selection calls nothing, so
 * whatever the last selection showed is left in place.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

class SettingHotspotSelectListener implements AdapterView.OnItemSelectedListener {
    final SettingHotspotActivity activity;

    SettingHotspotSelectListener(SettingHotspotActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.showFragment(i);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
