/*
 * Shows the storage permission prompt as the activity's tertiary dialog: a non-cancelable custom
 * layout with a message, a not-remind check box, and OK and Cancel buttons. OK leads to a
 * permission request through StoragePermissionClickListener, and Cancel goes to
 * NotRemindClickListener. Both end by calling confirmListener or cancelListener held here. Errors
 * are printed and dropped.
 */
package com.vallevel.core;

import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.activity.view.EQLCheckBoxView;
import com.vallevel.standard.activity.sdk.R;

class StoragePermissionDialogTask implements Runnable {
    final ActivityDelegate activity;

    final DialogInterface.OnClickListener confirmListener;
    final DialogInterface.OnClickListener cancelListener;

    StoragePermissionDialogTask(
            ActivityDelegate self,
            DialogInterface.OnClickListener positive,
            DialogInterface.OnClickListener negative) {
        activity = self;
        confirmListener = positive;
        cancelListener = negative;
    }

    @Override
    public void run() {
        try {
            // Any earlier tertiary dialog is closed first, so at most one is tracked.
            activity.dismissTertiaryDialog();

            // A finishing activity gets no new dialog, but the old one is still closed.
            if (activity.activity.isFinishing()) {
                return;
            }

            ConfirmAlertDialogBuilder dialogBuilder = new ConfirmAlertDialogBuilder(
                    activity.activity);
            dialogBuilder.setTitle(R.string.dialog_prompt);
            dialogBuilder.setCancelable(false);
            // The message and check box live in this custom layout, so setMessage is not used.
            dialogBuilder.setView(R.layout.dialog_confirm_message);

            dialogBuilder.setPositiveButton(
                    activity.activity.getString(R.string.operation_ok),
                    new StoragePermissionClickListener(this));
            dialogBuilder.setNegativeButton(
                    activity.activity.getString(R.string.operation_cancel),
                    new NotRemindClickListener(this));

            // Stored so the click listeners can close it through dismissTertiaryDialog.
            activity.tertiaryDialog = dialogBuilder.create();
            if (activity.isNavigationBarHidden()) {
                CoreUtils
                        .prepareDialogWindow(activity.tertiaryDialog.getWindow());
            }
            activity.tertiaryDialog.show();

            // Views of the custom layout are looked up after show(), once the dialog content has
            // been built; before that, findViewById would return nothing.
            Window window = activity.tertiaryDialog.getWindow();
            TextView messageView = (TextView) window
                    .findViewById(R.id.customMessage);
            messageView.setText(activity.activity
                    .getString(R.string.sdcard_permission_info));
            EQLCheckBoxView checkBoxView = (EQLCheckBoxView) window
                    .findViewById(R.id.notRemind);
            checkBoxView.setCheckBoxText(activity.activity
                    .getString(R.string.sdcard_permission_info_not_remind));
            if (activity.isNavigationBarHidden()) {
                CoreUtils.clearNotFocusable(activity.tertiaryDialog.getWindow());
                CoreUtils.hideSystemUi(activity.tertiaryDialog.getWindow());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
