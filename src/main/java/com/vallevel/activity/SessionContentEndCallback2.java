/*
 * On end, asks the server for the profile recording time: it builds the URL from the base helper's
 * language value plus api/profile/recordingTime, puts the activity's cookie store into the data
 * helper, and hands the GET reply to SessionRecordingTimeCallback.
 */
package com.vallevel.activity;

class SessionContentEndCallback2
    implements com.vallevel.core.ActivityDelegate.OnEndListener
{

    SessionContentEndCallback2(SessionContentV3Activity sessioncontentv3activity)
    {
        activity = sessioncontentv3activity;
    }

    @Override
    public void end()
    {
        String s = (new StringBuilder()).append(activity.getBaseHelper().language).append("api/profile/recordingTime").toString();
        activity.getBaseHelper().dataHelper.setCookieStore(activity.loadCookieStore());
        activity.getBaseHelper().dataHelper.get(s, new SessionRecordingTimeCallback(this));
    }

    final SessionContentV3Activity activity;
}
