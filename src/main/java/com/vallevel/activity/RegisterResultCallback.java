/*
 * Reports the result of an email check to the activity, together with the request it was made for.
 * A success reports true with an empty message.
 */
package com.vallevel.activity;

import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;
import com.vallevel.domain.RegRequest;

class RegisterResultCallback implements CommCallBackWithOrigErrorCode<String>
{

	final RegActivity_v4 activity;
	final RegRequest request;

	RegisterResultCallback(RegActivity_v4 activity, RegRequest request)
	{
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode, String response)
	{
		activity.onEmailChecked(true, "", request);
	}

	@Override
	public void onFailure(int statusCode, int errorCode, String message, int originErrorCode)
	{
		// Error code 10021 is treated like a success and reports true with an empty message. Every
		// other error code reports false with the server's message.
		if (errorCode == 10021) {
			activity.onEmailChecked(true, "", request);
		} else {
			activity.onEmailChecked(false, message, request);
		}

	}

}
