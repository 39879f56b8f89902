/*
 * Reapplies main screen visibility on the activity reached through the owning handler, passing its
 * current audioPlaying flag and true.
 */
package com.vallevel.activity.zoom;

class ActivityLayoutRunnable implements Runnable{
    private final IntegerSubscriptionHandler owner;

    @Override
    public void run() {
        owner.activity.setMainScreenVisible(owner.activity.audioPlaying, true);
    }

    ActivityLayoutRunnable(IntegerSubscriptionHandler owner) {
        this.owner = owner;
    }
}
