/*
 * Runnable that re-checks the question on the activity held by its wrapped load runnable. It
 * passes that activity's current blocked flag and true to checkQuestionChanged.
 */
package com.vallevel.activity;

class SessionContentBringRunnable implements Runnable {
    final SessionContentLoadRunnable loadRunnable;

    SessionContentBringRunnable(SessionContentLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run() {
        this.loadRunnable.activity.checkQuestionChanged(this.loadRunnable.activity.blocked, true);
    }
}
