/*
 * Animation end listener that sets the activity's animationRunning flag to false, whatever the
 * finished argument is.
 */
package com.vallevel.activity.zoom;

class SessionAnimationEndListener2 implements SessionContentV3Activity.AnimationEndListener {
    final SessionContentV3Activity activity;

    SessionAnimationEndListener2(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void End(boolean finished) {
        this.activity.animationRunning = false;
    }
}
