/*
 * Hands any error reported by the SignalR client to the activity's startFuture through
 * triggerError, so code waiting on that future sees the throwable.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.ErrorCallback;

class LiveSessionErrorCallback3 implements ErrorCallback {
   final LiveSessionContentActivity activity;

   LiveSessionErrorCallback3(LiveSessionContentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(Throwable error) {
      this.activity.startFuture.triggerError(error);
   }
}
