/*
 * Runnable that captures four booleans at construction and passes them unchanged, in the same
 * order, to finishAfterSubmit when run. This lets the call be deferred with its arguments fixed.
 */
package com.vallevel.activity.zoom;

class SessionFlagsRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean firstFlag;
    final boolean secondFlag;
    final boolean thirdFlag;
    final boolean fourthFlag;

    SessionFlagsRunnable(SessionContentV3Activity_ activity, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
        this.activity = activity;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
    }

    public void run() {
        this.activity.finishAfterSubmit(this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag);
    }
}
