/*
 * Click handler that forwards every click to the activity's onEraserClick, ignoring the clicked
 * view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ReloadClickListener2
		implements View.OnClickListener
{
	final SessionContentV3Activity_ activity;

	SessionContentV3ReloadClickListener2(SessionContentV3Activity_ sessioncontentv3activity_)
	{
		this.activity = sessioncontentv3activity_;
	}

	public void onClick(View view)
	{
		activity.onEraserClick();
	}
}
