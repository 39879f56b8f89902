/*
 * Stores the two strings and the flag in the order onDownloadResult takes them and forwards them
 * unchanged when run, so the call happens on whichever thread executes it.
 */
package com.vallevel.activity.zoom;

/**
 * Defers onDownloadResult with its three arguments captured.
 */
class SessionDelayedRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final String first;
    final String second;
    final boolean flag;

    SessionDelayedRunnable(SessionContentV3Activity_ activity, String first, String second, boolean flag) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public void run() {
        this.activity.onDownloadResult(first, second, flag);
    }
}
