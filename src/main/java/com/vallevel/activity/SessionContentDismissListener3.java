/*
 * Clears the activity's confirmDialog reference whenever the dialog is dismissed, which on Android
 * also happens after a cancel.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentDismissListener3
		implements DialogInterface.OnDismissListener
{
	final SessionContentV3Activity activity;

	SessionContentDismissListener3(SessionContentV3Activity sessioncontentv3activity)
	{
		this.activity = sessioncontentv3activity;
	}

	public void onDismiss(DialogInterface dialoginterface)
	{
		activity.confirmDialog = null;
	}
}
