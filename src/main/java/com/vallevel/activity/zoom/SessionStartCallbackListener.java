/*
 * Animation start listener that forwards the start to an optional AnimationCallbacks, passing null
 * in place of the Animation. A null listener makes Start do nothing.
 */
package com.vallevel.activity.zoom;

class SessionStartCallbackListener implements SessionContentV3Activity.AnimationStartListener {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.AnimationCallbacks listener;

    SessionStartCallbackListener(SessionContentV3Activity activity, SessionContentV3Activity.AnimationCallbacks listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void Start() {
        if(this.listener != null) {
            this.listener.onAnimationStart(null);
        }

    }
}
