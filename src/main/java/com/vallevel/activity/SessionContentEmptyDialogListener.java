/*
 * Dialog button listener with an empty body: pressing its button runs no code in the session
 * content activity.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentEmptyDialogListener
		implements DialogInterface.OnClickListener
{
	final SessionContentV3Activity activity;

	SessionContentEmptyDialogListener(SessionContentV3Activity sessioncontentv3activity)
	{
		this.activity = sessioncontentv3activity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
