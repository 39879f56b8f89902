/*
 * Animation start listener whose Start does nothing; the stored activity is not used.
 */
package com.vallevel.activity.zoom;

class NoOpStartListener implements SessionContentV3Activity.AnimationStartListener {
    final SessionContentV3Activity activity;

    NoOpStartListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void Start() {
        // No-op
    }
}
