/*
 * Click handler that calls the hotspot settings activity's onCloseClick for any click, ignoring
 * the clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class SettingHotspotClickListener
		implements View.OnClickListener
{
	final SettingHotspotActivity_ activity;

	SettingHotspotClickListener(SettingHotspotActivity_ settinghotspotactivity_)
	{
		this.activity = settinghotspotactivity_;
	}

	public void onClick(View view)
	{
		activity.onCloseClick();
	}
}
