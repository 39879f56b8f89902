/*
 * Animation start hook that forwards to the optional listener's onAnimationStart with a null
 * Animation. When listener is null it does nothing.
 */
package com.vallevel.activity;

class SessionStartCallback implements SessionContentV3Activity.AnimationStartCallback {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.AnimationCallbackListener listener;

    SessionStartCallback(SessionContentV3Activity sessionContentV3Activity, SessionContentV3Activity.AnimationCallbackListener animationCallbackListener) {
        this.activity = sessionContentV3Activity;
        this.listener = animationCallbackListener;
    }

    @Override
    public void Start() {
        if (this.listener != null) {
            this.listener.onAnimationStart(null);
        }
    }
}
