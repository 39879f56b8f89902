/*
 * When an animation ends and the list-begin layout still has an animation attached, clears that
 * animation, hides the menu and selects the question returned by findNextIndex(-1). Canceled
 * animations do nothing.
 */
package com.vallevel.activity.zoom;

import app.ui.list.SessionContentAdapter;

class SessionAnimationEndListener implements SessionContentV3Activity.AnimationEndListener {
    final SessionContentV3Activity activity;

    SessionAnimationEndListener(SessionContentV3Activity activity) { this.activity = activity; }
    @Override
    public void End(boolean canceled) {
        if (canceled) return;
        boolean starting = activity.listBeginLayout.getAnimation() != null;
        if (starting) {
            activity.listBeginLayout.clearAnimation();
            activity.setMenuVisible(false);
            SessionContentAdapter adapter = activity.adapter;
            // Selection is skipped when there is no adapter or it holds no items.
            if (adapter != null && adapter.getCount() > 0) {
                int nextIndex = activity.findNextIndex(-1);
                activity.selectQuestion(nextIndex);
            }
        }
    }
}
