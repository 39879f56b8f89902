/*
 * Receives the raw HTTP outcome of a request; the failure path is declared to throw JSONException.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

public interface ResponseCallback
{
	void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException;
}
