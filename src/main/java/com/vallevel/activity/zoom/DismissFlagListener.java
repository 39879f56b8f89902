package com.vallevel.activity.zoom;

import com.vallevel.activity.view.LoadingOverlay;

/**
 * Finishes the submit when the overlay is dismissed, but only if the listener was built with
 * enabled set.
 */
class DismissFlagListener implements LoadingOverlay.DismissCallback {
    final SessionContentV3Activity activity;
    final boolean enabled;

    DismissFlagListener(SessionContentV3Activity activity, boolean enabled) {
        this.activity = activity; this.enabled = enabled; }
    @Override
    public void dismiss() {
        if (enabled) {
            this.activity.finishSubmit();
        }
    }
}
