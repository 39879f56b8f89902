/*
 * Animation start listener that sets the activity's animationRunning flag to true; nothing here
 * sets it back to false.
 */
package com.vallevel.activity.zoom;

class SessionStartedListener implements SessionContentV3Activity.AnimationStartListener {
    final SessionContentV3Activity activity;

    SessionStartedListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void Start() {
        activity.animationRunning = true;
    }
}
