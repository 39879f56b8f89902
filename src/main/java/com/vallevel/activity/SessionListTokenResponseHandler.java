/*
 * Handles the reply to a token request for one session. Success stores "access_token" on the
 * fragment, then downloads the session when the captured flag is true and uploads it otherwise.
 * Failure shows an authentication toast and dismisses the progress dialog.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class SessionListTokenResponseHandler
		implements ResponseCallback
{
	final boolean flag;
	final Session2 session;

	SessionListTokenResponseHandler(SessionListNewFragment sessionlistfragment, boolean flag1, Session2 session1)
	{
		fragment = sessionlistfragment;
		flag = flag1;
		session = session1;
	}

	@Override
	public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
			throws JSONException
	{
		fragment.showToast(CoreUtils.getString(R.string.offline_authentication_failed, fragment.getActivity()));
		fragment.getBaseHelper().dismissProgressDialog();
	}

	@Override
	public void onSuccess(int i, Header aheader[], byte abyte0[])
	{
		try
		{
			String s = new String(abyte0);
			JSONObject jsonobject = new JSONObject(s);
			fragment.accessToken = jsonobject.getString("access_token");
		}
		catch(Exception w)
		{
		}

		// This runs even when parsing failed; accessToken then keeps whatever value the fragment
		// held before, possibly null or empty.
		if(flag)
			fragment.downloadSessionData(session, fragment.accessToken);
		else
			fragment.uploadSessionData(session, fragment.accessToken);

	}

	final SessionListNewFragment fragment;
}
