// Stand-in for us.zoom.sdk.MeetingActivity (Zoom Meeting SDK): the base of a customised meeting screen. It shows
// the subclass's layout; the other hooks are the SDK's points of extension, with no video behind them.
package us.zoom.sdk;

import android.os.Bundle;

import com.zipow.videobox.ConfActivity;

public class MeetingActivity extends ConfActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    /** The layout of the meeting screen; 0 for none. */
    protected int getLayout() {
        return 0;
    }

    public boolean canSwitchAudioSource() {
        return true;
    }

    protected boolean isAlwaysFullScreen() {
        return false;
    }

    protected boolean isSensorOrientationEnabled() {
        return true;
    }

    protected void onMeetingConnected() {
    }

    protected void onSilentModeChanged(boolean inSilentMode) {
    }

    protected void onStartShare() {
    }

    protected void onStopShare() {
    }
}
