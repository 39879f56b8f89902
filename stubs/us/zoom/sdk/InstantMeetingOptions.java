// Stand-in for us.zoom.sdk.InstantMeetingOptions (Zoom Meeting SDK): options of an instant meeting.
package us.zoom.sdk;

public class InstantMeetingOptions {
    public boolean no_driving_mode;
    public boolean no_meeting_error_message;
}
