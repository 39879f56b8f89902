/*
 * Handles the login request's reply. A successful body is parsed as JSON and passed to the
 * activity's session-info handler. A failed one shows the server's message, or a status-based
 * error if no message can be read.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class LoginResponseHandler2
		implements ResponseCallback
{
	final LoginActivity activity;

	LoginResponseHandler2(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	@Override
	public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
	{
		try
		{
			String s = new String(abyte0);
			JSONObject jsonobject = new JSONObject(s);
			// getString throws when the key is absent, which sends control to the status-code
			// fallback below.
			String s1 = jsonobject.getString("message");
			activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), s1);
		} catch (Exception unused)
		{
			activity.getBaseHelper().dismissProgressDialog();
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
			JSONObject jsonobject = new JSONObject(s);

			// If the body is not valid JSON or callHandleSessionInfo throws, the error is
			// swallowed and only the progress dialog is dismissed.
			LoginActivity.callHandleSessionInfo(activity, jsonobject);

		} catch (Exception w)
		{
			activity.getBaseHelper().dismissProgressDialog();
		}
		finally
		{
			activity.getBaseHelper().dismissProgressDialog();
		}
	}

}
