package com.vallevel.standard.service.activity;

import android.widget.CompoundButton;

/**
 * When checked, selects model 1; no cloud address is applied.
 */
class SettingCheckOneListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	SettingCheckOneListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.updateModelSelection(1);
		}
	}
}
