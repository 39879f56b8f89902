/*
 * Animation end listener that resets the activity's contentReady flag on every call, then, only
 * for End(false), clears the view's animation and forwards the captured flag, index and enabled
 * values to onContentShown.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class AnimationEndCallback implements SessionContentV3Activity.AnimationEndListener {
    final SessionContentV3Activity activity;
    final View view;
    final boolean flag;
    final int index;
    final boolean enabled;

    AnimationEndCallback(SessionContentV3Activity host, View vw, boolean first, int pos, boolean second) {
        activity = host;
        view = vw;
        flag = first;
        index = pos;
        enabled = second;
    }

    @Override
    public void End(boolean success) {
        activity.contentReady = false;
        if (success) {
            return;
        }
        // The animation is cleared before onContentShown runs.
        view.clearAnimation();
        activity.onContentShown(flag, index, enabled);
    }
}
