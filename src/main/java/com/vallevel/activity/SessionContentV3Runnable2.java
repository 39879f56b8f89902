/*
 * Defers a call to SessionContentV3Activity_.access$13300 with the captured activity, two flags
 * and a view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3Runnable2 implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean result;
    final boolean triggered;
    final View view;

    /**
     * The constructor takes result, view, triggered in the same order that run passes them on, so
     * the two booleans must not be swapped.
     */
    SessionContentV3Runnable2(SessionContentV3Activity_ sessionContentV3Activity_, boolean result, View view, boolean triggered) {
        this.activity = sessionContentV3Activity_;
        this.result = result;
        this.view = view;
        this.triggered = triggered;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$13300(this.activity, this.result, this.view, this.triggered);
    }
}
