package com.vallevel.activity;

/**
 * Continues with the session screen once the preceding step succeeded.
 */
class SessionContentCallback implements SessionContentV3Activity.SuccessCallback {
    final SessionContentV3Activity activity;
    
    SessionContentCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess() {
        // Submission proceeds only through this success path.
        activity.submitAnswer2();
    }
}
