/*
 * Cancel handler for the storage permission dialog. It saves the not-remind preference when the
 * dialog's check box is ticked, closes the tertiary dialog, and then forwards the click to the
 * task's cancel listener, if one is set.
 */
package com.vallevel.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;

import com.vallevel.activity.view.EQLCheckBoxView;
import com.vallevel.standard.activity.sdk.R;

class NotRemindClickListener implements DialogInterface.OnClickListener {
    final StoragePermissionDialogTask owner;

    NotRemindClickListener(StoragePermissionDialogTask self) {
        owner = self;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only an AlertDialog's window is searched, so other DialogInterface types skip the
        // preference step.
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            Window window = alert.getWindow();
            EQLCheckBoxView checkBoxView = (EQLCheckBoxView) window
                    .findViewById(R.id.notRemind);
            boolean checked = checkBoxView.getChecked();

            // An unticked box saves nothing and leaves any earlier stored choice unchanged.
            if (checked) {
                CoreUtils.saveNotRemindPreference(owner.activity.activity, true);
            }
        }

        owner.activity.dismissTertiaryDialog();
        DialogInterface.OnClickListener target = owner.cancelListener;
        if (target != null) {
            target.onClick(dialog, which);
        }
    }
}
