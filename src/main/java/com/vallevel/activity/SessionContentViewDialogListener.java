/*
 * Dialog button listener that, on any press, calls deleteRecord with the view captured at
 * construction and false as the second argument.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.view.View;

class SessionContentViewDialogListener
		implements DialogInterface.OnClickListener
{
	final View view;

	SessionContentViewDialogListener(SessionContentV3Activity sessioncontentv3activity, View view1)
	{
		activity = sessioncontentv3activity;
		view = view1;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		activity.deleteRecord(view, false);
	}

	final SessionContentV3Activity activity;
}
