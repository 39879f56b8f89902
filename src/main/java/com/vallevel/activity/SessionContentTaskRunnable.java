package com.vallevel.activity;

class SessionContentTaskRunnable
    implements Runnable
{

    final SessionContentV3Activity_ activity;

    SessionContentTaskRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    /**
     * Runs the superclass implementation, not the UI-thread-posting override, avoiding re-posting
     * itself.
     */
    public void run() {
        // Runs the superclass implementation, not the UI-thread-posting override.
        SessionContentV3Activity_.access$16900(activity);
    }
}
