/*
 * Posted by LoginLoadRunnable when its work throws. It shows a failure toast and marks files as
 * not ready.
 */
package com.vallevel.standard.service.activity;

import android.widget.Toast;

class CopyFailedRunnable implements Runnable {
    final LoginLoadRunnable outer;

    CopyFailedRunnable(LoginLoadRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.app2.showToast("Copy files failed", Toast.LENGTH_SHORT);
        // The reset is needed because the exception may come from tryStartService, after
        // filesReady was already set to true.
        outer.activity.filesReady = false;
    }
}
