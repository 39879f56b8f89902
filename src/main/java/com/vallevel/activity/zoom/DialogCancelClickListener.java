/*
 * Click listener that closes the AlertDialog it was built with when its view is tapped.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    DialogCancelClickListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The click does nothing beyond dismissing, so any follow-up action must be wired
        // elsewhere.
        dialog.dismiss();
    }
}
