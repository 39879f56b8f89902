package com.vallevel.activity.zoom;

/**
 * Runnable that applies answer visibility from a captured flag.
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
        activity.applyAnswerVisibility(flag);
    }
}
