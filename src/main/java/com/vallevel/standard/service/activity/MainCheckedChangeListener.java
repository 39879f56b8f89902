/*
 * Switches the login screen to connection mode 1 when the button becomes checked; unchecking it
 * calls nothing. The listener holds no state beyond the activity.
 */
package com.vallevel.standard.service.activity;

import android.widget.CompoundButton;

class MainCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final LoginWebActivity activity;

    MainCheckedChangeListener(final LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.selectConnectionMode(1);
        }
    }
}
