package com.vallevel.activity;

import java.util.List;

/**
 * Completion handler that applies the cookie list, connects the hub with it and then hides the
 * question controls.
 */
class LiveMeetingListCallback
    implements com.vallevel.core.CoreUtils.CompletionHandler
{

    LiveMeetingListCallback(LiveMeetingActivity livemeetingactivity, List list)
    {
        activity = livemeetingactivity;
        this.list = list;
    }

    @Override
    public void onComplete()
    {
        // Cookies are added first, before the controls change.
        activity.addCookies(list);
        activity.initHubConnection();
        activity.hideQuestionControls();
    }

    final LiveMeetingActivity activity;
    final List list;
}
