/*
 * Handles the tag list request. On success, the body is parsed with Gson into the activity's tags
 * and filterTags runs. On failure, the server's message is shown if the body can be read. In every
 * case, the progress dialog is dismissed at the end.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

class TagListResponseHandler implements ResponseCallback
{

	final TagListActivity activity;

	TagListResponseHandler(TagListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int statuCode, Header[] headers, byte[] response,
			Throwable throwable)
	{
		try {
			// new String uses the platform default charset. A null body throws here, which leads
			// to the catch below.
			String s = new String(response);
			JSONObject json = new JSONObject(s);
			// A body that is not JSON, or one without a "message" key, throws and leads to the
			// silent request error with the status code.
			String msg = json.getString("message");
			activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), msg);
		} catch (Exception e) {
			activity.getBaseHelper().dismissProgressDialog();
			activity.getBaseHelper().showRequestErrorSilently(statuCode);
		} finally {
			activity.getBaseHelper().dismissProgressDialog();
		}
	}

	@Override
	public void onSuccess(int statuCode, Header[] headers, byte[] response)
	{
		try {
			String s = new String(response);
			GsonBuilder gb = new GsonBuilder();
			// Only fields marked @Expose are read; all other fields keep their default values.
			gb.excludeFieldsWithoutExposeAnnotation();
			Gson gson = gb.create();
			activity.tags = (List) gson.fromJson(s, new DomainListTypeToken(this).getType());
			// Runs only after tags has been replaced. If parsing throws, this step is skipped and
			// the exception propagates once the finally block has dismissed the dialog.
			activity.filterTags();
		} finally {
			activity.getBaseHelper().dismissProgressDialog();
		}
	}

}
