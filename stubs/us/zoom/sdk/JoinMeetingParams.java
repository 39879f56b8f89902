// Stand-in for us.zoom.sdk.JoinMeetingParams (Zoom Meeting SDK): what joining a meeting needs.
package us.zoom.sdk;

public class JoinMeetingParams {
    public String meetingNo;
    public String password;
    public String displayName;
}
