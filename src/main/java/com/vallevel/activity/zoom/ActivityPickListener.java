/*
 * Swipe listener that hands each swipe direction, unchanged, to the activity's handleEBookAction,
 * so direction values follow SwipeDetector's own encoding.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.SwipeDetector;

class ActivityPickListener implements SwipeDetector.SwipeListener{
    final SessionContentV3Activity activity;
    @Override
    public void onSwipe(int direction) {
        activity.handleEBookAction(direction);
    }

    ActivityPickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
