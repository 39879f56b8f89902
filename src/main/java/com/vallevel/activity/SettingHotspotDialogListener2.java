/*
 * Dialog button listener with an empty body; it holds the hotspot settings activity, but a press
 * runs no code.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SettingHotspotDialogListener2
		implements DialogInterface.OnClickListener
{
	final SettingHotspotActivity activity;

	SettingHotspotDialogListener2(SettingHotspotActivity settinghotspotactivity)
	{
		this.activity = settinghotspotactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
