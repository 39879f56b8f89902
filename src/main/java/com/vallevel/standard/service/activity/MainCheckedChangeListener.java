package com.vallevel.standard.service.activity;

import android.widget.CompoundButton;

/**
 * Only a check selects address mode 1; unchecking does nothing.
 */
class MainCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    MainCheckedChangeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.selectAddressMode(1);
        }
    }
}
