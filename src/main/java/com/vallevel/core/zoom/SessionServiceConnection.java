/*
 * Completes the binding of the session service: on connect it wraps the binder as the AIDL
 * interface, stores it on the activity and then starts the activity's data load.
 */
package com.vallevel.core.zoom;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vallevel.standard.activity.ISessionContentAidlInterface;

/**
 * Hands the session service to the lesson screen and starts loading once it is bound.
 */
class SessionServiceConnection implements ServiceConnection {
   final SessionZoomBaseActivity activity;

   SessionServiceConnection(SessionZoomBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      // The interface has to be stored before the callback, because the load reads from it.
      this.activity.sessionService = ISessionContentAidlInterface.SessionContentAidlStub.asInterface(iBinder);
      this.activity.onSessionServiceConnected();
   }

   @Override
   public void onServiceDisconnected(ComponentName componentName) {
   }
}
