/*
 * Runs for the hub subscriber and calls handleAnswerCompletion with true followed by three false
 * flags.
 */
package com.vallevel.activity;

class SessionContentHubRunnable implements Runnable {
    final SessionContentHubSubscriber owner;

    SessionContentHubRunnable(SessionContentHubSubscriber owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.handleAnswerCompletion(true, false, false, false);
    }
}
