/*
 * Dialog button listener for the hotspot settings screen whose body is empty, so a press runs no
 * code here.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SettingHotspotCancelListener
		implements DialogInterface.OnClickListener
{
	final SettingHotspotActivity activity;

	SettingHotspotCancelListener(SettingHotspotActivity settinghotspotactivity)
	{
		activity = settinghotspotactivity;
	}

	public void onClick(DialogInterface dialogInterface, int i)
	{
	}
}
