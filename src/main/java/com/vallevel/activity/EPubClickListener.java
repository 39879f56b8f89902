/*
 * Click handler that reopens the current book in the EPub activity, whatever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class EPubClickListener
		implements View.OnClickListener
{
	final EPubActivity_ activity;

	EPubClickListener(EPubActivity_ epubactivity_)
	{
		this.activity = epubactivity_;
	}

	public void onClick(View view)
	{
		activity.reopenBook();
	}
}
