/*
 * Reacts to result dialog events. Dismissal calls onServiceBound, and the other two events act
 * only when the content id equals sessionId, ignoring case. Clearing answers opens the session
 * results screen and then calls onServiceBound, while a successful submit resets answers.
 */
package com.vallevel.activity.zoom;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.SessionResultDialog;

class SessionEventListener implements SessionResultDialog.Callback {
    final SessionContentV3Activity activity;

    SessionEventListener(SessionContentV3Activity activity) { this.activity = activity; }

    @Override
    public void onDismissed() {
        this.activity.onServiceBound();
    }

    @Override
    public void onAnswersCleared(String contentId) {
        if (activity.sessionId.equalsIgnoreCase(contentId)) {
            ActivityStart.StartSessionResultsActivity(activity, activity.sessionId, activity.userInfo.getId(), activity.portrait);
            activity.onServiceBound();
        }
    }

    @Override
    public void onSubmitSuccess(String contentId) {
        if (activity.sessionId.equalsIgnoreCase(contentId)) {
            activity.resetAnswers();
        }
    }
}
