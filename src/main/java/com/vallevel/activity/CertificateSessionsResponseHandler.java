/*
 * Handles the reply to a single certificate session request. A successful body is parsed into a
 * Session2 and opened in the activity. A failed one shows the server's "message" text, or a
 * status-based error if that text cannot be read. Both paths dismiss the progress dialog in a
 * finally block, so it closes whatever the parse outcome.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class CertificateSessionsResponseHandler
		implements ResponseCallback
{
	final CertificateSessionsActivity activity;

	CertificateSessionsResponseHandler(CertificateSessionsActivity sessionlistactivity)
	{
		activity = sessionlistactivity;
	}

	@Override
	public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
			throws JSONException
	{
		try
		{
			String s = new String(abyte0);
			JSONObject jsonobject = new JSONObject(s);
			String s1 = jsonobject.getString("message");
			activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), s1);
		} catch (Exception unused)
		{
			// This is reached when the body is null, is not JSON or has no "message" key; the
			// status code i then picks the error shown.
			activity.getBaseHelper().showRequestErrorSilently(i);
		}
		finally
		{
			activity.getBaseHelper().dismissProgressDialog();
		}
	}

	@Override
	public void onSuccess(int i, Header aheader[], byte abyte0[])
	{
		try
		{
			String s = new String(abyte0);
			GsonBuilder gsonbuilder = new GsonBuilder();
			gsonbuilder.excludeFieldsWithoutExposeAnnotation();
			Gson gson = gsonbuilder.create();
			// Only @Expose fields are filled; if parsing throws, openSession is skipped and
			// nothing is shown.
			Session2 session2 = gson.fromJson(s, Session2.class);

			activity.openSession(session2);

		} catch (Exception w)
		{
		}
		finally
		{
			activity.getBaseHelper().dismissProgressDialog();
		}
	}

}
