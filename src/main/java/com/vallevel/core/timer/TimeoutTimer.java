/*
 * Base for timers built on java.util.Timer. start() runs onStart, clears timedOut and schedules a
 * fresh Timer whose TimerTaskTick calls onTick every timeoutMillis. stop() runs onStop, cancels
 * the Timer and sets timedOut. A subclass ends its own cycle by calling stop() from onTick,
 * otherwise ticks repeat until someone calls stop().
 */
package com.vallevel.core.timer;

import java.util.Timer;

public abstract class TimeoutTimer {
    private Timer timer;
    /**
     * A change takes effect only at the next start(), because scheduleTimer reads this value.
     */
    private int timeoutMillis = 15000;
    boolean timedOut = false;

    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        // Nulling the field makes a repeated stop() skip the cancel.
        timer = null;
    }

    /**
     * The old Timer is cancelled before a new one is made, so calling start() twice never leaves
     * two tick threads running.
     */
    private void restartTimer() {
        cancelTimer();
        scheduleTimer();
    }


    private void scheduleTimer() {
        TimerTaskTick task = new TimerTaskTick(TimeoutTimer.this);
        timer = new Timer();
        // First tick after one timeout, then repeating at the same interval.
        timer.schedule(task, timeoutMillis, timeoutMillis);
    }

    protected abstract void onStop();

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    protected abstract void onStart();

    public boolean isTimedOut() {
        return timedOut;
    }

    public void stop() {
        onStop();
        cancelTimer();
        timedOut = true;
    }

    protected abstract void onTick();

    public void start() {
        onStart();
        this.timedOut = false;
        restartTimer();
    }
}
