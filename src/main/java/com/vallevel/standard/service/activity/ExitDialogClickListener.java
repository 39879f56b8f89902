/*
 * Button handler for the warning dialog owned by ExternalStoragePermissionListener: it saves the
 * do-not-remind choice when the dialog's checkbox is ticked, then dismisses the warning and calls
 * refreshAndConnect().
 */
package com.vallevel.standard.service.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.sdk.R;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final ExternalStoragePermissionListener host;

    ExitDialogClickListener(ExternalStoragePermissionListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only an AlertDialog is searched for the checkbox; any other dialog skips straight to the
        // dismissal and reconnect.
        if (dialog instanceof AlertDialog) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            View view = alertDialog.getWindow().findViewById(
                    R.id.doNotRemind);
            boolean checked = ((CheckBox) view).isChecked();
            // An unticked box writes nothing, so a flag already saved as true stays set.
            if (checked) {
                Utils.setDoNotRemind(
                        host.activity, true);
            }
        }
        host.activity.dismissWarningDialog();
        host.activity.refreshAndConnect();
    }
}
