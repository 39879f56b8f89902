package com.vallevel.activity.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * AlertDialog.Builder whose dialogs get DialogShowListener: a transparent button bar and a width
 * of 80% of the shorter screen side.
 */
public class ConfirmAlertDialogBuilder extends AlertDialog.Builder {

    public ConfirmAlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        // Set in create() so that dialogs made through show() get the listener too, since show()
        // goes through create().
        dialog.setOnShowListener(new DialogShowListener(this));
        return dialog;
    }
}
