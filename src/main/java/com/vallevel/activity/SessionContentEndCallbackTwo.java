/*
 * Animation-end callback that ends the activity's editing state and, if the animation completed,
 * shows the next question.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentEndCallbackTwo implements SessionContentV3Activity.AnimationEndCallback {
    final SessionContentV3Activity activity;
    final View view;
    final boolean firstFlag;
    final int type;
    final boolean secondFlag;

    SessionContentEndCallbackTwo(SessionContentV3Activity activity, View view, boolean firstFlag, int type, boolean secondFlag) {
        this.activity = activity;
        this.view = view;
        this.firstFlag = firstFlag;
        this.type = type;
        this.secondFlag = secondFlag;
    }

    @Override
    public void End(boolean cancelled) {
        // isEditing is cleared even on cancel. Only a completed animation clears the view's
        // animation and calls showQuestionByType with the captured flags and type.
        this.activity.isEditing = false;
        if (!cancelled) {
            this.view.clearAnimation();
            this.activity.showQuestionByType(this.firstFlag, this.type, this.secondFlag);
        }
    }
}
