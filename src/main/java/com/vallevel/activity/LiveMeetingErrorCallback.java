/*
 * Error callback that reports any hub error to the meeting activity as a failed question add,
 * without passing on the throwable.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.ErrorCallback;

class LiveMeetingErrorCallback implements ErrorCallback
{
    final LiveMeetingActivity activity;
    
    LiveMeetingErrorCallback(final LiveMeetingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(final Throwable t) {
        this.activity.onQuestionAddFailed();
    }
}
