/*
 * Shows the activity's check-update button when run. The null check skips the change if the button
 * was never assigned.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class ShowButtonRunnable implements Runnable {
    final LoginWebActivity activity;

    ShowButtonRunnable(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.checkUpdateButton != null) {
            activity.checkUpdateButton.setVisibility(View.VISIBLE);
        }
    }
}
