/*
 * Forwards any click on its view to onTagListClick on the stored activity.
 */
package com.vallevel.activity;

import android.view.View;

class TagListClickListener implements View.OnClickListener
{

	final TagListActivity_ activity;

	TagListClickListener(TagListActivity_ activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onTagListClick();
	}

}
