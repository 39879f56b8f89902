/*
 * Refreshes the offline notice. The secondary dialog is always closed first. If the application is
 * in offline mode, a new non-cancelable notice with a single button handled by RetryClickListener
 * is built and stored in activity.secondaryDialog, so a later dismissSecondaryDialog, as in
 * ActivityRefreshTask, can close it. Window handling around show() follows the hidden navigation
 * bar pattern of the other dialog tasks, and errors are ignored.
 */
package com.vallevel.core;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.standard.activity.sdk.R;

class OfflineDialogTask implements Runnable {
    final ActivityDelegate activity;

    OfflineDialogTask(ActivityDelegate self) {
        activity = self;
    }

    @Override
    public void run() {
        // Closing first keeps at most one notice tracked when this task runs more than once.
        activity.dismissSecondaryDialog();

        // In online mode the task only closes the notice.
        if (EQLApplication.getInstance().isOfflineMode()) {
            try {
                ConfirmAlertDialogBuilder secondaryDialogBuilder = new ConfirmAlertDialogBuilder(
                        activity.activity);
                secondaryDialogBuilder
                        .setTitle(activity.activity
                                .getString(R.string.offline_message3_title));
                secondaryDialogBuilder.setCancelable(false);
                secondaryDialogBuilder.setMessage(activity.activity
                        .getString(R.string.offline_message3));

                secondaryDialogBuilder.setPositiveButton(
                        activity.activity.getString(R.string.offline_message3_btn),
                        new RetryClickListener(this));
                activity.secondaryDialog = secondaryDialogBuilder.create();

                if (activity.isNavigationBarHidden()) {
                    CoreUtils.prepareDialogWindow(activity.secondaryDialog.getWindow());
                }
                activity.secondaryDialog.show();
                if (activity.isNavigationBarHidden()) {
                    CoreUtils.clearNotFocusable(activity.secondaryDialog.getWindow());
                    CoreUtils.hideSystemUi(activity.secondaryDialog.getWindow());
                }
            } catch (Exception ex) {

            }
        }
    }
}
