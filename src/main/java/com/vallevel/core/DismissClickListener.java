/*
 * Close button handler: posts state -1, cancels the download, then dismisses the dialog.
 */
package com.vallevel.core;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final DownloadDialog d;

	DismissClickListener(DownloadDialog d)
	{
		this.d = d;
	}

	@Override
	public void onClick(View v)
	{
		d.postStatus(-1);
		d.cancelDownload();
		d.dialog.dismiss();
	}
}
