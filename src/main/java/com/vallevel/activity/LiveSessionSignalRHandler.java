/*
 * SignalR client action that receives a StudentAnswer and passes it to onQuestionAdded on the live
 * session activity; anything that call throws propagates to the client library.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.Action;

import com.vallevel.domain.StudentAnswer;

class LiveSessionSignalRHandler implements Action<StudentAnswer> {
    final LiveSessionContentActivity activity;

    LiveSessionSignalRHandler(LiveSessionContentActivity liveSessionContentActivity) {
        this.activity = liveSessionContentActivity;
    }

    @Override
    public void run(StudentAnswer studentAnswer) throws Exception {
        this.activity.onQuestionAdded(studentAnswer);
    }
}
