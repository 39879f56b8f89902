package com.vallevel.activity.zoom;

/**
 * Runnable that shows or hides the answer view from a captured flag.
 */
class ActivityBoolRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean flag;

    ActivityBoolRunnable(SessionContentV3Activity_ host, boolean value) {
        activity = host;
        flag = value;
    }

    @Override
    public void run() {
        activity.updateQuestionView(flag);
    }
}
