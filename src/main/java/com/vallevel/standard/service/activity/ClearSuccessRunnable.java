/*
 * Last step of the clear-cache flow, posted through the activity handler. It closes the progress
 * dialog opened by ClearConfirmListener and shows a success toast.
 */
package com.vallevel.standard.service.activity;

import android.widget.Toast;

class ClearSuccessRunnable implements Runnable {
    final ClearCacheRunnable clearTask;

    ClearSuccessRunnable(ClearCacheRunnable clearTask) {
        this.clearTask = clearTask;
    }

    @Override
    public void run() {
        // Reaches the activity through ClearCacheRunnable, then ClearConfirmListener, then
        // ClearCacheClickListener.
        clearTask.outer.outer.activity.dismissProgressDialog();
        clearTask.outer.outer.activity.app.showToast("Clear Success", Toast.LENGTH_SHORT);
    }
}
