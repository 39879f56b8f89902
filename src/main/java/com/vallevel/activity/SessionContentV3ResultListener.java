/*
 * Boolean callback that, on change, passes the result and the captured QuizAnswer, with the
 * handler's controlObj, to onAnswerResult on the handler's activity.
 */
package com.vallevel.activity;

import com.vallevel.domain.QuizAnswer;

class SessionContentV3ResultListener implements SessionContentV3Activity.BoolCallback {
    final SessionContentJsonHandler outer;
    final QuizAnswer listener;

    SessionContentV3ResultListener(SessionContentJsonHandler sessionContentJsonHandler, QuizAnswer quizAnswer) {
        this.outer = sessionContentJsonHandler;
        this.listener = quizAnswer;
    }

    @Override
    public void onChange(boolean result) {
        SessionContentJsonHandler outer = this.outer;
        outer.activity.onAnswerResult(result, this.listener, outer.controlObj);
    }
}
