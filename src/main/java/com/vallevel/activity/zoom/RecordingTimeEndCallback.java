package com.vallevel.activity.zoom;

import com.vallevel.core.ActivityDelegate;

/**
 * When the delegate ends, fetches the recording-time limit for the current profile.
 */
class RecordingTimeEndCallback implements ActivityDelegate.OnEndListener{
    final SessionContentV3Activity activity;
    @Override
    public void end() {

        String url = activity.getBaseHelper().language + "api/profile/recordingTime";
        // Cookies are set on the shared client before the get, so they apply to this
        // request.
        activity.getBaseHelper().dataHelper.setCookieStore(activity.getCookieStore());
        activity.getBaseHelper().dataHelper.get(url, new RecordingTimeResponseHandler(this));
    }

    RecordingTimeEndCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
