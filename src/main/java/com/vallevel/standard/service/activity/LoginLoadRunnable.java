/*
 * Background work behind loading the login screen. It optionally clears files and resets storage,
 * marks files ready and tries to start the service. A caught exception posts CopyFailedRunnable,
 * and ApplyLoadRunnable is posted after either outcome to close the progress dialog.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.common.Utils;

class LoginLoadRunnable implements Runnable {
    final LoginWebActivity activity;
    final boolean clearFiles;
    final boolean resetStorage;

    LoginLoadRunnable(LoginWebActivity activity, boolean clearFiles, boolean resetStorage) {
        this.activity = activity;
        this.clearFiles = clearFiles;
        this.resetStorage = resetStorage;
    }

    @Override
    public void run() {
        try {
            if (clearFiles) {
                Utils.clearFiles();
            }
            if (resetStorage) {
                Utils.resetStorage(activity);
            }
            // Set only once both optional steps have finished without throwing.
            activity.filesReady = true;
            activity.tryStartService();
        } catch (Exception e) {
            activity.uiHandler.post(new CopyFailedRunnable(this));
        }
        // Posted after the try, so the dialog closes whether or not an exception was caught. On
        // failure it runs after CopyFailedRunnable, since both go to the same handler in order.
        activity.uiHandler.post(new ApplyLoadRunnable(this));
    }
}
