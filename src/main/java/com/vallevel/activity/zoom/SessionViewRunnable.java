/*
 * Stores a flag, a view and an animate flag in the order onDeleteResult takes them and passes all
 * three unchanged when run, so the update can be posted for later.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Defers onDeleteResult with its visibility, view and animation flags captured.
 */
class SessionViewRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean enabled;
    final View view;
    final boolean animate;

    SessionViewRunnable(SessionContentV3Activity_ activity, boolean enabled, View view, boolean animate) {
        this.activity = activity;
        this.enabled = enabled;
        this.view = view;
        this.animate = animate;
    }

    @Override
    public void run() {
        this.activity.onDeleteResult(enabled, view, animate);
    }
}
