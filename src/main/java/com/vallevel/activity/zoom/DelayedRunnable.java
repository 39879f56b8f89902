/*
 * Runnable that, when run, navigates back through the owner's activity with only the first of the
 * four flags set.
 */
package com.vallevel.activity.zoom;

class DelayedRunnable implements Runnable {
    final SignalRMessageHandler owner;

    DelayedRunnable(SignalRMessageHandler owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.navigateBack(true,false,false,false);
    }
}
