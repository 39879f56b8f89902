/*
 * Passes one progress snapshot to a DownloadDialog on the main thread and sets the bar to the
 * rounded-down percentage, so 2599 of 10000 bytes gives 25.
 */
package com.vallevel.core;

class ProgressUpdateRunnable implements Runnable
{
	final UpdateProgressInfo info;

	final DownloadDialog d;

	ProgressUpdateRunnable(DownloadDialog d, UpdateProgressInfo info)
	{
		this.d = d;
		this.info = info;
	}

	@Override
	public void run()
	{
		d.updateProgress(info);

		d.progressBar.setProgress((int) Math.floor(info.downloadedBytes * 1.0 / info.totalBytes * 100));
	}
}
