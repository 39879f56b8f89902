/*
 * Timer task that notifies the session manager's completion listener, logs the time it was
 * scheduled for, clears that time and asks the manager to schedule the next tick.
 */
package com.vallevel.core;

import android.util.Log;

import java.util.Date;
import java.util.TimerTask;

class ClockTickTask extends TimerTask {
   final SessionManager owner;

   ClockTickTask(SessionManager owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if(this.owner.completionListener != null) {
         this.owner.completionListener.onCompletion();
      }

      StringBuilder sb = new StringBuilder();
      sb.append("timer task :");
      String desc = "null";
      Date now = this.owner.scheduledTime;
      if(now != null) {
         desc = now.toString();
      }

      Log.d("timerTest", sb.append(desc).toString());
      // scheduledTime is already null by the time rescheduleTimer runs.
      this.owner.scheduledTime = null;
      this.owner.rescheduleTimer();
   }
}
