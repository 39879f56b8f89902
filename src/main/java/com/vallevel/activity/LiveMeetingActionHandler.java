package com.vallevel.activity;

import com.vallevel.domain.StudentAnswer;

import microsoft.aspnet.signalr.client.Action;

/**
 * Hands each received StudentAnswer to onQuestionAdded.
 */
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
