/*
 * Decodes a JSON list of certificate session records from an HTTP reply and hands it to the owning
 * activity; a failed request only dismisses the progress dialog. Gson reads only @Expose fields
 * and takes the generic list type from the companion type token.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class CertificateSessionsListResponseHandler
		implements ResponseCallback
{
	final CertificateSessionsActivity activity;

	CertificateSessionsListResponseHandler(CertificateSessionsActivity sessionlistactivity)
	{
		activity = sessionlistactivity;
	}

	@Override
	public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
	{
		activity.getBaseHelper().dismissProgressDialog();
	}

	@Override
	public void onSuccess(int i, Header aheader[], byte abyte0[])
	{
		List list = null;
		try
		{
			String s = new String(abyte0);
			GsonBuilder gsonbuilder = new GsonBuilder();
			gsonbuilder.excludeFieldsWithoutExposeAnnotation();
			Gson gson = gsonbuilder.create();
			list = (List)gson.fromJson(s, new CertificateSessionsTypeToken(this).getType());

		} catch (Exception w)
		{
		}
		// list is still null here if the body is null or decoding throws, so onResponsesLoaded is
		// called with null for a malformed reply.
		activity.onResponsesLoaded(list);
	}

}
