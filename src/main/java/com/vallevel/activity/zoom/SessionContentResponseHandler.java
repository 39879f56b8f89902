/*
 * Handles the HTTP response to a submit. On failure it dismisses the loading dialog and disables
 * submit. On success it parses the body as a QuizAnswer with Gson, reading only fields marked with
 * @Expose. It then hands the answer's id and question id to sendAnswer with a
 * SessionResultCallbackAdapter, or reports success with the stored payload. Any exception on this
 * path is reported as a failed submit with null answer and payload.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.QuizAnswer;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

class SessionContentResponseHandler implements ResponseCallback {
	final SessionContentV3Activity activity;
	/**
	 * Passed unchanged to onSubmitResult, but only on the non-Interactive success path.
	 */
	final Object payload;

	SessionContentResponseHandler(SessionContentV3Activity activity, Object payload) {
		super();
		this.activity = activity;
		this.payload = payload;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
		activity.getBaseHelper().dismissLoading();
		activity.setSubmitEnabled(false);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		QuizAnswer content = null;
		try {
			// Decoded with the platform default charset.
			String json = new String(responseBody);
			GsonBuilder gb = new GsonBuilder();
			gb.excludeFieldsWithoutExposeAnnotation();
			content = gb.create().fromJson(json, QuizAnswer.class);

			// Only the exact, case-sensitive string "Interactive" routes through sendAnswer; any
			// other session type reports success directly with the original payload.
			if (activity.sessionType.equals("Interactive")) {
				activity.sendAnswer(content.getId(), content.getQuestionId(), new SessionResultCallbackAdapter(SessionContentResponseHandler.this, content));
			} else {
				activity.onSubmitResult(true, content, payload);
			}
		} catch (Exception e) {
			// This also catches a null sessionType or a null parsed answer, both of which throw
			// before any result is reported.
			activity.onSubmitResult(false, null, null);
		}
	}
}
