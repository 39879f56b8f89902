/*
 * Click listener that dismisses its captured AlertDialog on tap.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    DialogDismissClickListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only hides the dialog; the activity reference plays no part in the click.
        this.dialog.dismiss();
    }
}
