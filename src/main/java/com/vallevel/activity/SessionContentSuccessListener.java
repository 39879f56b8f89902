/*
 * Success callback for the session content activity that calls its goPrevious once the awaited
 * operation reports success.
 */
package com.vallevel.activity;

class SessionContentSuccessListener implements SessionContentV3Activity.SuccessCallback {
    final SessionContentV3Activity activity;

    SessionContentSuccessListener(SessionContentV3Activity sessionContentActivity) {
        this.activity = sessionContentActivity;
    }

    @Override
    public void onSuccess() {
        this.activity.goPrevious();
    }
}
