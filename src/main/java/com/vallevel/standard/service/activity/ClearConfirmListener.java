/*
 * Positive button listener for the clear-cache dialog. It shows a progress dialog, then starts a
 * new thread running ClearCacheRunnable so the reset runs off the click thread.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final ClearCacheClickListener outer;

    ClearConfirmListener(ClearCacheClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Shown before the thread starts, so it is already up when ClearSuccessRunnable dismisses
        // it.
        outer.activity.showProgressDialog("", "Clearing...");
        Thread clearTask = new Thread(new ClearCacheRunnable(this));
        clearTask.start();
    }
}
