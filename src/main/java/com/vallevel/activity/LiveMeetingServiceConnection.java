/*
 * Connects LiveMeetingActivity to a bound service through AIDL: on connection it wraps the binder
 * with IMainAidlInterface.MainAidlStub.asInterface, stores the result in the activity, and only
 * then loads the live session.
 */
package com.vallevel.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vallevel.standard.activity.IMainAidlInterface;

class LiveMeetingServiceConnection
    implements ServiceConnection
{

    LiveMeetingServiceConnection(LiveMeetingActivity livemeetingactivity)
    {
        activity = livemeetingactivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.aidlService = IMainAidlInterface.MainAidlStub.asInterface(ibinder);
        // Comes after the assignment so loadLiveSession can use aidlService.
        activity.loadLiveSession();
    }

    /**
     * Disconnection leaves aidlService as it was.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
    }

    final LiveMeetingActivity activity;
}
