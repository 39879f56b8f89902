/*
 * Dialog button handler that calls deleteRecord on the activity for the view captured at
 * construction, passing true; the dialog and button index are ignored.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.view.View;

class SessionContentDialogNegativeListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final View view;

    SessionContentDialogNegativeListener(SessionContentV3Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.deleteRecord(view, true);
    }
}
