package com.vallevel.activity;

/**
 * Shows a hub message on the UI thread.
 */
class MessageRunnable implements Runnable {
    final SessionContentV3Activity activity;
    final String message;

    /**
     * The activity and message are fixed at construction, and run shows exactly that message.
     */
    MessageRunnable(SessionContentV3Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showMessage2(message);
    }
}
