/*
 * Dialog button listener that runs the activity's back action on any press, ignoring which button
 * or dialog reported it.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentDialogClickListener2
		implements DialogInterface.OnClickListener
{
	final SessionContentV3Activity activity;

	SessionContentDialogClickListener2(SessionContentV3Activity sessioncontentv3activity)
	{
		this.activity = sessioncontentv3activity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		activity.onBackClick();
	}
}
