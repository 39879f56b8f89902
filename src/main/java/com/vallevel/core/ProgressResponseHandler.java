/*
 * Stops the optional slow-network monitor and routes the final outcome through ApiRequest, like
 * the plain handlers. It also turns each progress event into a fraction for the ProgressCallback.
 */
package com.vallevel.core;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

class ProgressResponseHandler extends AsyncHttpResponseHandler
{
	final ProgressCallback callback;

	final com.vallevel.core.timer.NetworkSlowMonitor indicator;

	final ApiRequest apiClient;

	ProgressResponseHandler(ApiRequest apiClient, com.vallevel.core.timer.NetworkSlowMonitor indicator, ProgressCallback callback)
	{
		this.apiClient = apiClient;
		this.indicator = indicator;
		this.callback = callback;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		if (indicator != null)
		{
			indicator.stop();
		}

		apiClient.onFailureResult(statusCode, headers, responseBody, error, callback);
	}

	@Override
	public void onPreProcessResponse(ResponseHandlerInterface instance, HttpResponse response)
	{
		super.onPreProcessResponse(instance, response);
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize)
	{
		Log.d("progressvalue", String.valueOf(bytesWritten) + ":" + totalSize);

		// Bytes written divided by the total, clamped at 1. For example, 300 of 1200 bytes gives
		// 0.25. The monitor is stopped only on the final outcome, not here.
		float progress = (bytesWritten * 1.0f / totalSize);

		progress = progress > 1 ? 1 : progress;

		callback.onProgress(progress);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		if (indicator != null)
		{
			indicator.stop();
		}

		apiClient.onSuccessResult(statusCode, headers, responseBody, callback);
	}
}
