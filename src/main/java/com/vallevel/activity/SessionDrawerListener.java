/*
 * Calls setPaintVisible(false) when the drawer opens and setPaintVisible(true) when it closes,
 * each time after the base drawer callback has run.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.FullDrawerLayout;

class SessionDrawerListener extends FullDrawerLayout.DrawerCallbacks
{

	final SessionContentV3Activity activity;

	SessionDrawerListener(SessionContentV3Activity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View drawerView)
	{
		super.onDrawerClosed(drawerView);
		activity.setPaintVisible(true);
	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
		super.onDrawerOpened(drawerView);
		activity.setPaintVisible(false);
	}

}
