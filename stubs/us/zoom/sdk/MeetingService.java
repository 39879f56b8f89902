// Stand-in for us.zoom.sdk.MeetingService (Zoom Meeting SDK): a plain meeting service with no video. The status
// starts idle; joining or starting a meeting answers 0 and moves to "in meeting"; leaving goes back to idle.
// Every change is reported to the listeners on the main thread.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeetingService {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private volatile MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    /** The stand-in has no meeting screen of its own to bring back. */
    public void returnToMeeting(Context context) {
    }

    /**
     * The arguments are ignored and the answer is always 0, where the Zoom SDK checks them and can
     * answer with an error code.
     */
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        return 0;
    }

    public int startInstantMeeting(Context context, InstantMeetingOptions options) {
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        return 0;
    }

    public void leaveCurrentMeeting(boolean endMeeting) {
        if (status != MeetingStatus.MEETING_STATUS_IDLE) {
            setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING);
            setStatus(MeetingStatus.MEETING_STATUS_IDLE);
        }
    }

    private void setStatus(final MeetingStatus newStatus) {
        status = newStatus;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MeetingServiceListener listener : listeners) {
                    listener.onMeetingStatusChanged(newStatus, 0, 0);
                }
            }
        });
    }
}
