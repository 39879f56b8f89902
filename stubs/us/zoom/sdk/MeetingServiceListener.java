// Stand-in for us.zoom.sdk.MeetingServiceListener (Zoom Meeting SDK): meeting status changes.
package us.zoom.sdk;

public interface MeetingServiceListener {

    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);
}
