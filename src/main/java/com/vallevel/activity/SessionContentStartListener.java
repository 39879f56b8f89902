/*
 * An animation start callback that marks the activity as animating by setting its isAnimating
 * field to true.
 */
package com.vallevel.activity;

class SessionContentStartListener implements SessionContentV3Activity.AnimationStartCallback {
    final SessionContentV3Activity activity;

    SessionContentStartListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void Start() {
        activity.isAnimating = true;
    }
}
