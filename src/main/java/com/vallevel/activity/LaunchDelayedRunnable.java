package com.vallevel.activity;

/**
 * Deferred call into the base getLaunchConfig, passing whether the activity was recreated.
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
      LaunchActivity_.callSuperGetLaunchConfig(this.activity, this.isActivityRecreated);
   }
}
