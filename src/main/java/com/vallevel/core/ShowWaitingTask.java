/*
 * Shows the delegate's default message with an empty title and the waiting text taken from string
 * resources.
 */
package com.vallevel.core;

import com.vallevel.standard.activity.sdk.R;

class ShowWaitingTask implements Runnable {
    final ActivityDelegate owner;

    ShowWaitingTask(ActivityDelegate d) {
        owner = d;
    }

    @Override
    public void run() {
        owner.showMessageDefault("", owner.activity.getString(R.string.action_waiting));
    }
}
