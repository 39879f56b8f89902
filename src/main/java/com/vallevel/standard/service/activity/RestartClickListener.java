/*
 * Restart button handler. It shows a restarting toast, then asks the activity to restart the
 * service with both boolean options set to true.
 */
package com.vallevel.standard.service.activity;

import android.view.View;
import android.widget.Toast;

class RestartClickListener implements View.OnClickListener {
    final LoginWebActivity activity;

    RestartClickListener(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.app.showToast("Restarting...", Toast.LENGTH_SHORT);
        activity.restartService(true, true);
    }
}
