/*
 * On connect, wraps the binder as the AIDL interface, stores it on the transition activity and
 * triggers the launch; on disconnect, finishes the activity.
 */
package com.vallevel.activity.zoom;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vallevel.standard.activity.ISessionContentAidlInterface;

class ZoomServiceConnection implements ServiceConnection {

    final SessionContentWithZoomTransitionActivity activity;

    ZoomServiceConnection(SessionContentWithZoomTransitionActivity activityIn) {
        activity = activityIn;
    }
    @Override
    public void onServiceConnected(ComponentName componentName,
                                   IBinder iBinder) {
        // The interface must be set before launchTargetIfReady, because loadSessionData reads it.
        activity.sessionService = ISessionContentAidlInterface.SessionContentAidlStub
                .asInterface(iBinder);
        activity.launchTargetIfReady();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.finish();
    }
}
