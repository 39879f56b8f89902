/*
 * Shows the page position as a one-based message each time the viewer reports a page change; for
 * example, page 0 of 12 displays as 1/12.
 */
package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class ViewPdfPageChangeListener
		implements OnPageChangeListener
{
	final ViewPdfActivity activity;

	ViewPdfPageChangeListener(ViewPdfActivity viewpdfactivity)
	{
		this.activity = viewpdfactivity;
	}

	public void onPageChanged(int page, int total)
	{
		activity.getBaseHelper().showMessageWithCode((page + 1) + "/" + total,0);
	}
}
