/*
 * Runnable posted to the UI thread that rechecks the question state of the session content
 * activity.
 */
package com.vallevel.activity;

class SessionStatusRunnable implements Runnable {
    final SessionStatusSubscription owner;

    SessionStatusRunnable(SessionStatusSubscription owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The blocked flag is read when the runnable runs, so it reflects the latest status that
        // was set.
        this.owner.activity.checkQuestionChanged(this.owner.activity.blocked, true);
    }

}
