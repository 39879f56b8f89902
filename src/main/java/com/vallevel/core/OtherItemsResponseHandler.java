/*
 * HTTP callback for a session manager: on success it deserializes the whole body, a top-level JSON
 * array, into a list of UploadRecord with Gson limited to @Expose fields and stores it in
 * offlineRecords. Success and failure both then call notifyLoaded with the saved status code and
 * tag.
 */
package com.vallevel.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class OtherItemsResponseHandler implements ResponseCallback {
	final SessionManager target;
	final int statusCode;
	final String tag;
    OtherItemsResponseHandler(SessionManager otherDownloadService, int i, String s) {
        target = otherDownloadService;
        statusCode = i;
        tag = s;
    }

    @Override
    public void onFailure(int code, Header heads[], byte []response, Throwable e) throws JSONException
    {
    	target.notifyLoaded(statusCode, tag);
    }

    @Override
    public void onSuccess(int code, Header heads[], byte []response)
    {
    	try {
    		String jsonString = new String(response);
		    GsonBuilder builder = new GsonBuilder();
		    builder.excludeFieldsWithoutExposeAnnotation();
		    Gson gson = builder.create();
		    // Any parse error is swallowed before this assignment, leaving offlineRecords
		    // unchanged, and notifyLoaded still runs.
		    target.offlineRecords = gson.fromJson(jsonString, new OtherItemsTypeToken(this).getType());
    	} catch (Exception ex) {
    	}
    	
    	target.notifyLoaded(statusCode, tag);
    }

}
