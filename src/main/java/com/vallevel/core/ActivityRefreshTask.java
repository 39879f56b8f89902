/*
 * Runnable that closes the activity's secondary dialog, where OfflineDialogTask keeps its offline
 * notice.
 */
package com.vallevel.core;

class ActivityRefreshTask implements Runnable {
    final ActivityDelegate activity;

    ActivityRefreshTask(ActivityDelegate self) {
        activity = self;
    }

    @Override
    public void run() {
        activity.dismissSecondaryDialog();
    }
}
