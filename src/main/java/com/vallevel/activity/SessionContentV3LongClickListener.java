/*
 * Long-click handler that calls onEraserToolLongClick and returns true, marking the long press as
 * consumed so no ordinary click follows it.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3LongClickListener
		implements View.OnLongClickListener
{
	final SessionContentV3Activity_ activity;

	SessionContentV3LongClickListener(SessionContentV3Activity_ sessioncontentv3activity_)
	{
		this.activity = sessioncontentv3activity_;
	}

	public boolean onLongClick(View view)
	{
		activity.onEraserToolLongClick();
		return true;
	}
}
