/*
 * Handles the server reply to an answer. The reply is parsed into a QuizAnswer. For Interactive
 * sessions it is passed on through submitAnswerRemote; for any other type it goes straight to
 * onAnswerResult.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.QuizAnswer;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

class SessionContentJsonHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final Object controlObj;

    SessionContentJsonHandler(SessionContentV3Activity sessionContentV3Activity, Object obj) {
        this.activity = sessionContentV3Activity;
        this.controlObj = obj;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        try {
            String str = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            QuizAnswer quizAnswer = gsonBuilder.create().fromJson(str, QuizAnswer.class);
            // sessionType must be non-null. In this branch the result arrives later at
            // SessionContentV3ResultListener, which holds this handler and the parsed answer.
            if (this.activity.sessionType.equals("Interactive")) {
                this.activity.submitAnswerRemote(quizAnswer.getId(), quizAnswer.getQuestionId(), new SessionContentV3ResultListener(this, quizAnswer));
            } else {
                // controlObj is passed through unchanged for the activity to use.
                this.activity.onAnswerResult(true, quizAnswer, this.controlObj);
            }
        } catch (Exception unused) {
            // Any exception, from parsing or from either branch above, reports false with a null
            // answer and a null controlObj.
            this.activity.onAnswerResult(false, null, null);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
        // On failure the loading view is dismissed and showSubmitFailed runs with false;
        // onAnswerResult is not called.
        this.activity.getBaseHelper().dismissLoading();
        this.activity.showSubmitFailed(false);
    }
}
