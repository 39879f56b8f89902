// Stand-in for us.zoom.sdk.MeetingSettingsHelper (Zoom Meeting SDK): meeting settings.
package us.zoom.sdk;

public class MeetingSettingsHelper {

    /** The stand-in has no meeting UI of its own to replace, so there is nothing to switch. */
    public void setCustomizedMeetingUIEnabled(boolean enabled) {
    }
}
