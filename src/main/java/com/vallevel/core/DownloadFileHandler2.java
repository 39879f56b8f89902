/*
 * Reports file download events to a DownloadDialog as numeric states (2 started, 3 failed, 4
 * finished) and sends progress updates at most once a second.
 */
package com.vallevel.core;

import com.vallevel.standard.service.common.FileDownloadHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class DownloadFileHandler2 extends FileDownloadHandler
{
	final long startTime;

	final DownloadDialog d;

	DownloadFileHandler2(DownloadDialog d, File file, long startTime)
	{
		super(file);

		this.d = d;
		this.startTime = startTime;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file)
	{
		d.postStatus(3);
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize)
	{
		// Speed is the average in bytes per millisecond since startTime, and the remaining time in
		// ms is the remaining bytes divided by that speed. For example, 500000 of 1000000 bytes
		// after 1000 ms gives 500 B/ms and 1000 ms left. d.lastUpdate limits updates to one per
		// second.
		float speed = bytesWritten * 1.0f / (System.currentTimeMillis() - startTime);

		long currentTime = System.currentTimeMillis();

		if ((currentTime - d.lastUpdate) > 1000)
		{
			long time = (long) ((totalSize - bytesWritten) / speed);

			d.postProgress(new UpdateProgressInfo(totalSize, bytesWritten, time, speed));
			d.lastUpdate = currentTime;
		}
	}

	@Override
	public void onStart()
	{
		d.postStatus(2);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file)
	{
		d.postStatus(4);
	}
}
