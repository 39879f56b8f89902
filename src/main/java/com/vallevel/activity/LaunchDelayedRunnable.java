package com.vallevel.activity;

/**
 * Deferred call into the base copyFileEnd, passing whether the files were copied.
 */
class LaunchDelayedRunnable implements Runnable {
   final LaunchActivity_ activity;
   final boolean isActivityRecreated;

   LaunchDelayedRunnable(LaunchActivity_ activity, boolean isActivityRecreated) {
      this.activity = activity;
      this.isActivityRecreated = isActivityRecreated;
   }

   @Override
   public void run() {
      LaunchActivity_.callSuperCopyFileEnd(this.activity, this.isActivityRecreated);
   }
}
