/*
 * Forwards any click on the view it is attached to into onLeaveClick on the stored activity.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionClickListener4 implements View.OnClickListener
{

	final LiveSessionContentActivity_ activity;

	LiveSessionClickListener4(LiveSessionContentActivity_ activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.onLeaveClick();
	}

}
