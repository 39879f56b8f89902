/*
 * A press on any dialog button, whatever its index, calls onBackClick on the activity reached
 * through the holder's handler.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionDialogOkListener implements DialogInterface.OnClickListener
{

	final SessionErrorDialogRunnable holder;

	SessionDialogOkListener(SessionErrorDialogRunnable holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		holder.handler.activity.onBackClick();
	}

}
