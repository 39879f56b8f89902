/*
 * Spinner handler that refills the cloud address only while ipModelSelectRadio is checked: a
 * chosen row uses its position, and an empty selection falls back to position 0.
 */
package com.vallevel.standard.service.activity;

import android.view.View;
import android.widget.AdapterView;

class SettingSpinnerListener implements AdapterView.OnItemSelectedListener {
	final LoginWebActivity activity;

	SettingSpinnerListener(LoginWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		if (activity.ipModelSelectRadio.isChecked()) {
			activity.fillCloudAddress(pos);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (activity.ipModelSelectRadio.isChecked()) {
			activity.fillCloudAddress(0);
		}
	}
}
