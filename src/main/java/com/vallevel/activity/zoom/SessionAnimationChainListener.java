/*
 * Chains two animations. When the first one ends, this notifies the optional end callback. It then
 * starts the second animation on the target view with that animation's own listener attached.
 */
package com.vallevel.activity.zoom;

import android.view.View;
import android.view.animation.Animation;

class SessionAnimationChainListener implements SessionContentV3Activity.AnimationEndListener {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.AnimationCallbacks endCallback;
    final Animation animation;
    final SessionContentV3Activity.AnimationCallbacks animationListener;
    final View targetView;

    SessionAnimationChainListener(SessionContentV3Activity activity, SessionContentV3Activity.AnimationCallbacks endCallback, Animation animation, SessionContentV3Activity.AnimationCallbacks animationListener, View targetView) {
        this.activity = activity;
        this.endCallback = endCallback;
        this.animation = animation;
        this.animationListener = animationListener;
        this.targetView = targetView;
    }

    /**
     * Runs whatever the finished flag says, and the end callback receives null in place of an
     * Animation.
     */
    public void End(boolean finished) {
        if(this.endCallback != null) {
            this.endCallback.onAnimationEnd(null);
        }

        // start the next animation once the previous one has finished
        this.animation.setAnimationListener(this.animationListener);
        // Clearing first detaches whatever animation the view still holds before the next one is
        // started on it.
        this.targetView.clearAnimation();
        this.targetView.startAnimation(this.animation);
    }
}
