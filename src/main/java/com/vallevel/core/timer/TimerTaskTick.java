/*
 * Task run on the Timer thread each period. It calls onTick and then stop() if that tick set
 * timedOut.
 */
package com.vallevel.core.timer;

import java.util.TimerTask;

class TimerTaskTick extends TimerTask {
    final TimeoutTimer owner;

    TimerTaskTick(TimeoutTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onTick();
        if (owner.timedOut) {
            owner.stop();
        }
    }
}
