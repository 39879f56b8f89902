package com.vallevel.activity;

/**
 * Callback for the start of an animation; no action is needed at that point.
 */
class SessionContentStartListener implements SessionContentV3Activity.AnimationStartCallback {
    final SessionContentV3Activity activity;

    SessionContentStartListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void Start() {
    }
}
