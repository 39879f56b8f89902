package com.vallevel.standard.service.activity;

import android.view.View;

/**
 * Saves settings and closes the settings screen.
 */
class SettingClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveAndFinish();
	}
}
