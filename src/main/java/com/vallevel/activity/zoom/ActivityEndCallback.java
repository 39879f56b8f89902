/*
 * Animation-end listener bound to a SessionContentV3Activity; End receives the Success flag and
 * returns without acting on it.
 */
package com.vallevel.activity.zoom;

class ActivityEndCallback implements SessionContentV3Activity.AnimationEndListener{
    final SessionContentV3Activity activity;
    @Override
    public void End(boolean Success) {
    }

    ActivityEndCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
