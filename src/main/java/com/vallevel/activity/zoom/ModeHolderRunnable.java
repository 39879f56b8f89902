/*
 * Calls setMainScreenVisible with the activity's current audioPlaying value, read when run, and
 * true as the second argument.
 */
package com.vallevel.activity.zoom;

class ModeHolderRunnable implements Runnable {
    final ModeParseRunnable holder;

    ModeHolderRunnable(ModeParseRunnable parent) {
        holder = parent;
    }

    @Override
    public void run() {
        holder.activity.setMainScreenVisible(holder.activity.audioPlaying, true);
    }
}
