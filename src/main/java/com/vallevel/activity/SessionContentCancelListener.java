/*
 * Clears the activity's confirmDialog field when the dialog is cancelled, so the activity no
 * longer holds that dialog.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentCancelListener
		implements DialogInterface.OnCancelListener
{
	final SessionContentV3Activity activity;

	SessionContentCancelListener(SessionContentV3Activity sessioncontentv3activity)
	{
		this.activity = sessioncontentv3activity;
	}

	public void onCancel(DialogInterface dialoginterface)
	{
		activity.confirmDialog = null;
	}
}
