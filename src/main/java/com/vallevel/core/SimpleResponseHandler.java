/*
 * Stops the optional slow-network monitor when a request ends, then passes the raw status,
 * headers, body and any error to ApiRequest together with the ResponseCallback. Its behaviour
 * matches CallbackResponseHandler2.
 */
package com.vallevel.core;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class SimpleResponseHandler extends AsyncHttpResponseHandler
{
	final ResponseCallback callback;

	final com.vallevel.core.timer.NetworkSlowMonitor indicator;

	final ApiRequest apiClient;

	SimpleResponseHandler(ApiRequest apiClient, com.vallevel.core.timer.NetworkSlowMonitor indicator, ResponseCallback callback)
	{
		this.apiClient = apiClient;
		this.indicator = indicator;
		this.callback = callback;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		// A null monitor is skipped, so requests without one still report their outcome.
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
