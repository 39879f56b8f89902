/*
 * Applies a download state to a DownloadDialog's status text and progress bar on the main thread,
 * and starts installation once the download has finished.
 */
package com.vallevel.core;

import android.view.View;

import com.vallevel.standard.activity.sdk.R;

class DownloadStateRunnable implements Runnable
{
	final DownloadDialog d;

	final int state;

	DownloadStateRunnable(DownloadDialog d, int state)
	{
		this.d = d;
		this.state = state;
	}

	@Override
	public void run()
	{
		int stateLabel = R.string.state_unknown;
		boolean finished = false;
		boolean indeterminate = false;
		boolean showContainer = false;

		// -1 keeps the unknown label; 0 is idle; 1 is connecting with an indeterminate bar; 2 is
		// downloading; 3 is failed; 4 is finished. Any other value shows an indeterminate bar.
		switch (state)
		{
			case -1:
				break;

			case 0:
				stateLabel = R.string.state_idle;
				break;

			case 1:
				stateLabel = R.string.state_connecting;
				indeterminate = true;
				break;

			case 2:
				stateLabel = R.string.state_downloading;
				break;

			case 4:
				finished = true;
				break;

			case 3:
				stateLabel = R.string.state_failed_download;
				showContainer = true;
				break;

			default:
				indeterminate = true;
				break;
		}

		// the container is only visible after a failed download
		d.statusText.setVisibility(showContainer ? View.VISIBLE : View.GONE);

		d.statusText.setText(stateLabel);
		d.progressBar.setIndeterminate(indeterminate);

		// Only state 4 starts install, and in that case the label stays unknown and hidden.
		if (finished)
		{
			d.install();
		}
	}
}
