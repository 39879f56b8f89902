/*
 * Marks a false connection result by setting the shared one-element array slot to true. A true
 * result leaves the slot as it is, so one failure sticks.
 */
package com.vallevel.core;

class FailureFlagCallback implements CallbackHolder.BooleanResultCallback {
    final OfflineSyncTask owner;
    final boolean[] failedFlag;

    FailureFlagCallback(OfflineSyncTask self, boolean[] failures) {
        owner = self;
        failedFlag = failures;
    }

    @Override
    public void onResult(boolean result) {
        if (!result) {
            failedFlag[0] = true;
        }
    }
}
