package com.vallevel.activity;

import com.vallevel.core.SwipeDetector;

/**
 * Swipe listener that hands each detected swipe direction unchanged to handleEBookPage of the
 * session content activity.
 */
class SessionContentCallback3 implements SwipeDetector.SwipeListener {
    final SessionContentV3Activity activity;

    SessionContentCallback3(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipe(int swipeDirection) {
        this.activity.handleEBookPage(swipeDirection);
    }
}
