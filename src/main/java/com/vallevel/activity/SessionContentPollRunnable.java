/*
 * Background loop that checks the activity once per second until it is connected or an upload is
 * running. In auto-play mode it calls resetRecording while the app is in the foreground and no sub
 * page is shown. Otherwise it calls onSessionEnd once the app is in the background with the drawer
 * closed.
 */
package com.vallevel.activity;

import android.util.Log;

class SessionContentPollRunnable implements Runnable {
   final SessionContentV3Activity activity;

   SessionContentPollRunnable(SessionContentV3Activity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      while(!this.activity.connected) {
         if(this.activity.isUploading) {
            Log.d("session_content", "Thread exit");
            break;
         }

         boolean inForeground = this.activity.isAppInForeground();
         if(this.activity.isAutoPlay) {
            boolean subPageShown = this.activity.isSubPageShown;
            if(!subPageShown && inForeground) {
               this.activity.resetRecording();
            }
         } else if(!this.activity.isDrawerOpen && !inForeground) {
            this.activity.onSessionEnd();
         }

         try {
            // The sleep sets the one-second polling rate. An interrupt is only printed, and the
            // loop carries on.
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

   }
}
