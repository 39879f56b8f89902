/*
 * Click listener that dismisses the AlertDialog it was built with, whichever view was clicked; the
 * activity reference is only stored.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener
    implements View.OnClickListener
{

    final AlertDialog dialog;
    final SessionContentV3Activity activity;

    DialogDismissListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
