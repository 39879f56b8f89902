/*
 * Success callback that submits the answer through submitAnswer2, the same call the submit
 * confirmation dialog makes.
 */
package com.vallevel.activity.zoom;

class SessionCompletionCallbackListener implements SessionContentV3Activity.SuccessCallback {
    final SessionContentV3Activity activity;

    SessionCompletionCallbackListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        this.activity.submitAnswer2();
    }
}
