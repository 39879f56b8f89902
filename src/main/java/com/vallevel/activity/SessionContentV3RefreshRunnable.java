/*
 * Runnable that calls the activity's onDelayedStart when run.
 */
package com.vallevel.activity;

class SessionContentV3RefreshRunnable implements Runnable {
   final SessionContentV3Activity_ activity;

   SessionContentV3RefreshRunnable(SessionContentV3Activity_ activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.onDelayedStart();
   }
}
