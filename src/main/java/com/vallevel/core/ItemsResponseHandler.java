/*
 * HTTP callback for a session manager: on success it parses the body as a JSON object,
 * deserializes its "items" array into a list of Session2 with Gson limited to @Expose fields, and
 * stores the list in pendingSessions. Success and failure both then continue the manager's load
 * with the saved status code and tag.
 */
package com.vallevel.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class ItemsResponseHandler implements ResponseCallback{
	final SessionManager target;
	final int statusCode;
	final String tag;
    ItemsResponseHandler(SessionManager otherDownloadService, int i, String s) {
        target = otherDownloadService;
        statusCode = i;
        tag = s;
    }

    @Override
    public void onFailure(int code, Header heads[], byte []response, Throwable e) throws JSONException 
    {
    	target.loadSessionsFromServer(statusCode, tag);
    }

    @Override
    public void onSuccess(int code, Header heads[], byte []response)
    {
    	try {
			// new String uses the platform default charset to decode the body bytes.
			JSONObject responseJson = new JSONObject(new String(response));
		    GsonBuilder builder = new GsonBuilder();
		    builder.excludeFieldsWithoutExposeAnnotation();
		    Gson gson = builder.create();
		    // Any parse error is swallowed before this assignment, leaving pendingSessions as it
		    // was, and the load still continues below.
		    target.pendingSessions = gson.fromJson(responseJson.getString("items"), new ItemsTypeToken(this).getType());
    	} catch (Exception ex) {
    	}
    	
    	target.loadSessionsFromServer(statusCode, tag);
    }

}
