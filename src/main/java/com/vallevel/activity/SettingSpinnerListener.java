package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies the spinner choice as the cloud address, but only while the IP-model select radio is
 * checked. A selection made while it is unchecked is ignored.
 */
class SettingSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final SettingActivity activity;
    
    SettingSpinnerListener(final SettingActivity activity) {
        this.activity = activity;
    }
    
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        if (this.activity.ipModelSelectRadio.isChecked()) {
            this.activity.setCloudAddress(n);
        }
    }
    
    public void onNothingSelected(final AdapterView<?> adapterView) {
        // When nothing is selected, index 0 is applied instead, under the same radio check.
        if (this.activity.ipModelSelectRadio.isChecked()) {
            this.activity.setCloudAddress(0);
        }
    }
}
