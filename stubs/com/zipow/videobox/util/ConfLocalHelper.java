// Stand-in for com.zipow.videobox.util.ConfLocalHelper (Zoom Meeting SDK internals): ends or leaves the meeting
// through the meeting service and closes the meeting screen.
package com.zipow.videobox.util;

import com.zipow.videobox.ConfActivity;

import us.zoom.sdk.ZoomSDK;

public class ConfLocalHelper {

    public static void endCall(ConfActivity activity) {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);
        activity.finish();
    }

    public static void leaveCall(ConfActivity activity) {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
        activity.finish();
    }
}
