package com.vallevel.core;

/**
 * Calls the end listener once the delay posted by runAfterDelay has passed.
 */
class EndCallbackRunnable implements Runnable {
    final ActivityDelegate owner;
    final ActivityDelegate.OnEndListener listener;

    EndCallbackRunnable(ActivityDelegate owner, ActivityDelegate.OnEndListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null listener is allowed; the runnable then does nothing when it fires.
        if (listener != null) {
            listener.end();
        }
    }
}
