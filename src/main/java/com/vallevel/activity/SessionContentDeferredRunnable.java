/*
 * Runnable that asks the activity to update recording progress, skipping the update whenever the
 * activity's isSubmitting flag is set.
 */
package com.vallevel.activity;

class SessionContentDeferredRunnable implements Runnable {
    final SessionContentV3Activity activity;

    SessionContentDeferredRunnable(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isSubmitting) {
            this.activity.updateRecordingProgress();
        }
    }
}
