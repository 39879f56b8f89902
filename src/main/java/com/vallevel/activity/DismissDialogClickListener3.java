/*
 * Dismisses the AlertDialog it was built with when its view is tapped; the
 * SessionContentV3Activity is kept alongside the dialog.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener3 implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    DismissDialogClickListener3(SessionContentV3Activity activity, AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
