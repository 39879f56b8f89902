package com.vallevel.activity;

/**
 * Posted task that runs the base serviceGo through LaunchActivity_'s static accessor.
 */
class LaunchActivityTask implements Runnable {
    final LaunchActivity_ activity;

    LaunchActivityTask(LaunchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The accessor runs the superclass serviceGo on the generated subclass instance.
        LaunchActivity_.callSuperServiceGo(activity);
    }
}
