/*
 * Adapts an async HTTP response to a ResponseCallback. Either outcome first stops the slow-network
 * monitor, if one was given, and then hands the raw status, headers, body and any error to
 * ApiRequest, which delivers them to the callback.
 */
package com.vallevel.core;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class CallbackResponseHandler2 extends AsyncHttpResponseHandler
{
	final ResponseCallback callback;

	final com.vallevel.core.timer.NetworkSlowMonitor indicator;

	final ApiRequest apiClient;

	CallbackResponseHandler2(ApiRequest apiClient, com.vallevel.core.timer.NetworkSlowMonitor indicator, ResponseCallback callback)
	{
		this.apiClient = apiClient;
		this.indicator = indicator;
		this.callback = callback;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		// The monitor is optional, so a null one is simply skipped.
		if (indicator != null)
		{
			indicator.stop();
		}

		apiClient.onFailureResult(statusCode, headers, responseBody, error, callback);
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
