/*
 * Refreshes the login screen by calling restartService, checkFilesAndStart, initServerSettings and
 * pingServer in that order; the first call receives the inverse of hideBar.
 */
package com.vallevel.standard.service.activity;

class LoginRefreshRunnable implements Runnable {
    final LoginWebActivity activity;
    final boolean hideBar;

    LoginRefreshRunnable(LoginWebActivity activity, boolean hideBar) {
        this.activity = activity;
        this.hideBar = hideBar;
    }

    @Override
    public void run() {
        activity.restartService(!hideBar, true);
        activity.checkFilesAndStart();
        activity.initServerSettings();
        activity.pingServer();
    }
}
