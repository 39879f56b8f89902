/*
 * Success callback that moves the activity back with goPrevious; this callback has no failure
 * path.
 */
package com.vallevel.activity.zoom;

class SuccessCallbackListener implements SessionContentV3Activity.SuccessCallback {
    final SessionContentV3Activity activity;

    SuccessCallbackListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void onSuccess() {
        activity.goPrevious();
    }
}
