/*
 * Dialog button handler that calls retryOrWarn on the activity whichever button was pressed,
 * leaving the decision to the activity.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class RetryConfirmListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    RetryConfirmListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.retryOrWarn();
    }
}
