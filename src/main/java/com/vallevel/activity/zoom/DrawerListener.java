/*
 * Keeps the activity's paint visibility in step with the drawer: visibility is set to false when
 * the drawer opens and back to true when it closes.
 */
package com.vallevel.activity.zoom;

import android.view.View;

import com.vallevel.activity.view.FullDrawerLayout;

class DrawerListener extends FullDrawerLayout.DrawerCallbacks {
	
	final SessionContentV3Activity activity;
	
	DrawerListener(SessionContentV3Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDrawerClosed(View drawerView) {
		// The base DrawerCallbacks handling runs before the visibility change, in both callbacks.
		super.onDrawerClosed(drawerView);
		activity.setPaintVisible(true);
	}
	
	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		activity.setPaintVisible(false);
	}
	
}
