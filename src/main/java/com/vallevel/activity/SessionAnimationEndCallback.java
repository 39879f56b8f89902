/*
 * When a previous animation ends, notifies an optional listener and then starts a second animation
 * on the same view, which has its own listener.
 */
package com.vallevel.activity;

import android.view.View;
import android.view.animation.Animation;

class SessionAnimationEndCallback implements SessionContentV3Activity.AnimationEndCallback {
    final SessionContentV3Activity activity;
    final Animation anim;
    final SessionContentV3Activity.AnimationCallbackListener endlistener;
    final SessionContentV3Activity.AnimationCallbackListener listener;
    final View view;

    SessionAnimationEndCallback(SessionContentV3Activity sessionContentV3Activity, SessionContentV3Activity.AnimationCallbackListener animationCallbackListener, Animation animation, SessionContentV3Activity.AnimationCallbackListener animationCallbackListener2, View view) {
        this.activity = sessionContentV3Activity;
        this.listener = animationCallbackListener;
        this.anim = animation;
        this.endlistener = animationCallbackListener2;
        this.view = view;
    }

    @Override
    public void End(boolean finished) {
        // listener may be null. When present, it receives onAnimationEnd with a null Animation.
        // The finished flag is not used.
        if (this.listener != null) {
            this.listener.onAnimationEnd(null);
        }
        this.anim.setAnimationListener(this.endlistener);
        // Clearing first stops whatever animation is still on the view. endlistener is attached
        // before the start so it receives anim's events.
        this.view.clearAnimation();
        this.view.startAnimation(this.anim);
    }
}
