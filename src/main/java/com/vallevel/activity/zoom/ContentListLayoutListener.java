package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Re-checks the content menu's scroll buttons whenever the content list is laid out again.
 */
class ContentListLayoutListener implements View.OnLayoutChangeListener {
    final SessionContentV3Activity activity;

    ContentListLayoutListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs on every layout pass, even when the bounds did not change, since old and new bounds
        // are not compared.
        activity.updateScrollButtons();
    }
}
