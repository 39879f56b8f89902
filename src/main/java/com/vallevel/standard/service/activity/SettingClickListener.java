/*
 * Click handler that saves the server settings through the activity's saveServerSettings().
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
	final LoginWebActivity activity;

	SettingClickListener(LoginWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveServerSettings();
	}
}
