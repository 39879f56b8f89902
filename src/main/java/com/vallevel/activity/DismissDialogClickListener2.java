/*
 * Click handler that closes the AlertDialog passed in at construction; whichever view fires it,
 * the only action is dismiss().
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener2
    implements View.OnClickListener
{

    final SessionContentV3Activity activity;
    final AlertDialog dialog;


    DismissDialogClickListener2(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
