/*
 * When checked, it switches the activity to connection mode 1; unlike the mode 0 listeners it
 * fills no cloud address, and unchecking does nothing.
 */
package com.vallevel.standard.service.activity;

import android.widget.CompoundButton;

class SettingCheckOneListener implements CompoundButton.OnCheckedChangeListener {
	final LoginWebActivity activity;

	SettingCheckOneListener(LoginWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.selectConnectionMode(1);
		}
	}
}
