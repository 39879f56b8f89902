/*
 * Runnable that calls handleAnswerCompletion with true followed by three false flags, the same
 * fixed arguments each time.
 */
package com.vallevel.activity;

class SessionContentRefreshRunnable3 implements Runnable {
    final SessionContentV3Activity activity;

    SessionContentRefreshRunnable3(SessionContentV3Activity sessionContentActivity) {
        this.activity = sessionContentActivity;
    }

    @Override
    public void run() {
        this.activity.handleAnswerCompletion(true, false, false, false);
    }
}
