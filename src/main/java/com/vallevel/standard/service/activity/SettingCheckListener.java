/*
 * When checked, it switches to connection mode 0 and fills the cloud address for the spinner's
 * selected position; an uncheck event changes nothing.
 */
package com.vallevel.standard.service.activity;

import android.widget.CompoundButton;

class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginWebActivity activity;

	SettingCheckListener(LoginWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.selectConnectionMode(0);
			activity.fillCloudAddress(activity.cloudAddressSpinner
					.getSelectedItemPosition());
		}
	}
}
