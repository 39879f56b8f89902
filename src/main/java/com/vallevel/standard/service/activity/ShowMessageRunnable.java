/*
 * When run, passes its stored string to LoginWebActivity.downloadUpdateFile, so the download
 * starts whenever the runnable is executed.
 */
package com.vallevel.standard.service.activity;

class ShowMessageRunnable implements Runnable {
    final LoginWebActivity activity;
    final String message;

    ShowMessageRunnable(LoginWebActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.downloadUpdateFile(message);
    }
}
