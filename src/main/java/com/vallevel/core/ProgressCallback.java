/*
 * Receives request progress as a fraction, capped at 1 by ProgressResponseHandler, followed by the
 * raw success or failure.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

public interface ProgressCallback
{
	void onProgress(float progress);

	void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException;
}
