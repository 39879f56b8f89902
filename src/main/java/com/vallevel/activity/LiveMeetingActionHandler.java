/*
 * SignalR client action that receives a student answer from the hub and hands it to the meeting
 * activity's onQuestionAdded. Exceptions thrown there propagate to the caller.
 */
package com.vallevel.activity;

import com.vallevel.domain.StudentAnswer;

import com.github.signalr4j.client.Action;

class LiveMeetingActionHandler implements Action<StudentAnswer>
{
    final LiveMeetingActivity activity;
    
    LiveMeetingActionHandler(final LiveMeetingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run(final StudentAnswer studentAnswer) throws Exception {
        this.activity.onQuestionAdded(studentAnswer);
    }
}
