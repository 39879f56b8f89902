/*
 * Click handler that closes the PDF viewer activity on any click, whatever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class ViewPdfClickListener
		implements View.OnClickListener
{
	final ViewPdfActivity_ activity;

	ViewPdfClickListener(ViewPdfActivity_ viewpdfactivity_)
	{
		this.activity = viewpdfactivity_;
	}

	public void onClick(View view)
	{
		activity.close();
	}
}
