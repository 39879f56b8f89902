/*
 * Click listener for a dialog's confirming button that simply dismisses the captured AlertDialog.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

class DialogOkClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    DialogOkClickListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing is the whole action, with no result passed back to the activity.
        this.dialog.dismiss();
    }
}
