/*
 * Sets the activity's animationRunning flag when an animation starts; nothing in this listener
 * clears it.
 */
package com.vallevel.activity.zoom;

class SessionStartListener implements SessionContentV3Activity.AnimationStartListener {
    final SessionContentV3Activity activity;

    SessionStartListener(SessionContentV3Activity activity) { this.activity = activity; }
    @Override
    public void Start() {
        this.activity.animationRunning = true;
    }
}
