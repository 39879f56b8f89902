// Stand-in for us.zoom.sdk.JoinMeetingOptions (Zoom Meeting SDK): join options; the defaults only.
package us.zoom.sdk;

public class JoinMeetingOptions {
}
