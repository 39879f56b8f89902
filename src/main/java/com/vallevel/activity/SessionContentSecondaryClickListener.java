/*
 * Forwards any click on its view to onSignOutClick2 on the stored activity, and does nothing else.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentSecondaryClickListener implements View.OnClickListener
{

	final SessionContentV3Activity_ activity;

	SessionContentSecondaryClickListener(SessionContentV3Activity_ activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onSignOutClick2();
	}

}
