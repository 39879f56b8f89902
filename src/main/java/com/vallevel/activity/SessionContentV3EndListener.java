/*
 * Animation end callback that clears isAnimating on its SessionContentV3Activity, whatever the
 * finished flag says.
 */
package com.vallevel.activity;

class SessionContentV3EndListener implements SessionContentV3Activity.AnimationEndCallback {
    final SessionContentV3Activity activity;

    SessionContentV3EndListener(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void End(boolean finished) {
        this.activity.isAnimating = false;
    }
}
