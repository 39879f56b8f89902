/*
 * Dialog button handler that calls submitAnswer2 whichever button was pressed, the same submission
 * the completion callback triggers.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class SubmitConfirmListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    SubmitConfirmListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.submitAnswer2();
    }
}
