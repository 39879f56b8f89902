/*
 * Click handler that dismisses the alert dialog and then hands answer completion back to the
 * session-content activity.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissRetryClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final SessionContentV3Activity activity;

    DismissRetryClickListener(SessionContentV3Activity activity, AlertDialog alertdialog) {
        this.activity = activity;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The four flags go in the order false, false, true, true, and handleAnswerCompletion
        // decides what they mean.
        activity.handleAnswerCompletion(false, false, true, true);
    }
}
