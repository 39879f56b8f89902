/*
 * Animation-start callback that sets the activity's isAnimating flag to true when an animation
 * begins; nothing here clears it.
 */
package com.vallevel.activity;

class SessionContentStartCallback implements SessionContentV3Activity.AnimationStartCallback {
    final SessionContentV3Activity activity;

    SessionContentStartCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void Start() {
        this.activity.isAnimating = true;
    }
}
