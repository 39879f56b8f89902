/*
 * Captures two flags and an index and, when run, passes them with the activity to the static
 * access$13200 in the order first flag, index, second flag.
 */
package com.vallevel.activity;

class SessionContentShowQuestionRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean flag;
    final int index;
    final boolean flag2;

    SessionContentShowQuestionRunnable(SessionContentV3Activity_ sessionContentActivity_, boolean z, int i, boolean z2) {
        this.activity = sessionContentActivity_;
        this.flag = z;
        this.index = i;
        this.flag2 = z2;
    }

    public void run() {
        SessionContentV3Activity_.access$13200(this.activity, this.flag, this.index, this.flag2);
    }
}
