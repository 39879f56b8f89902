/*
 * Finishes the activity reached through task.owner when the loading dialog is cancelled, so the
 * task and its owner must be set by then.
 */
package com.vallevel.core;

import android.content.DialogInterface;

/**
 * Cancelling the lesson-loading dialog leaves the lesson screen.
 */
class CancelFinishListener implements DialogInterface.OnCancelListener {
    final ShowLoadingDialogTask task;

    CancelFinishListener(ShowLoadingDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.owner.activity.finish();
    }
}
