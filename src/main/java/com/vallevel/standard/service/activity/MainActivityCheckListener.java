/*
 * When checked, it selects connection mode 0 and fills the cloud address for the spinner's current
 * position; unchecking does nothing.
 */
package com.vallevel.standard.service.activity;

import android.widget.CompoundButton;

class MainActivityCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginWebActivity activity;

	MainActivityCheckListener(LoginWebActivity activity) {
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
