// Stand-in for us.zoom.sdk.MeetingStatus (Zoom Meeting SDK): the meeting states the project tells apart.
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_FAILED,
    MEETING_STATUS_DISCONNECTING,
    MEETING_STATUS_IN_WAITING_ROOM,
    MEETING_STATUS_INMEETING
}
