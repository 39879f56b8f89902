/*
 * Forwards any click on its view to the activity's onContentGifTypeClick, without checking which
 * view was pressed.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentGifTypeClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

	SessionContentGifTypeClickListener(SessionContentV3Activity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onContentGifTypeClick();
	}
}
