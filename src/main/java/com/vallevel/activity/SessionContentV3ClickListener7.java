/*
 * Click handler that calls the activity's onSubmitClick2 on every click, without looking at the
 * clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ClickListener7
		implements View.OnClickListener
{
	final SessionContentV3Activity_ activity;

	SessionContentV3ClickListener7(SessionContentV3Activity_ sessioncontentv3activity_)
	{
		this.activity = sessioncontentv3activity_;
	}

	public void onClick(View view)
	{
		activity.onSubmitClick2();
	}
}
