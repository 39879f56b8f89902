/*
 * Turns the API's success or failure callback into a single call to the registration activity's
 * onSchoolsLoaded, flagged true or false and carrying the original request.
 */
package com.vallevel.activity;

import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;
import com.vallevel.domain.RegRequest;

class RegCallback implements CommCallBackWithOrigErrorCode<String> {
    final RegActivity_v4 activity;
    final RegRequest request;

	RegCallback(RegActivity_v4 activity, RegRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onSuccess(int routingId, String successMsg)
	{
		activity.onSchoolsLoaded(true, successMsg, request);
	}

	@Override
	public void onFailure(int routingId, int origErrorCode
	                      , String errMsg, int errorCode)
	{
		// On failure an empty message is passed, and the routing id and both error codes are
		// dropped.
		activity.onSchoolsLoaded(false, "", request);
	}
}
