/*
 * Result callback whose Success and Failed both do nothing, so the outcome is dropped; the
 * activity field is unused.
 */
package com.vallevel.activity.zoom;

class SessionResultListener implements SessionContentV3Activity.ResultCallback {
    final SessionContentV3Activity activity;

    SessionResultListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void Success() {
        // No-op
    }

    @Override
    public void Failed() {
        // No-op
    }
}
