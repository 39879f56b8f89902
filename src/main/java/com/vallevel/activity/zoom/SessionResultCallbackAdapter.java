/*
 * Adapts a boolean send result into onSubmitResult. It passes the QuizAnswer captured at
 * construction and the wrapper's payload as read when the result arrives.
 */
package com.vallevel.activity.zoom;

import com.vallevel.domain.QuizAnswer;

class SessionResultCallbackAdapter implements SessionContentV3Activity.BooleanCallback {
    final SessionContentResponseHandler wrapper;
    final QuizAnswer item;

    SessionResultCallbackAdapter(SessionContentResponseHandler wrapper, QuizAnswer item) {
        this.wrapper = wrapper;
        this.item = item;
    }

    public void onAnswerSent(boolean success) {
        this.wrapper.activity.onSubmitResult(success, this.item, this.wrapper.payload);
    }
}
