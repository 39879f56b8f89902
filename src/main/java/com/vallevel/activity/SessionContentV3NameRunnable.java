/*
 * Runnable that, when run, calls the activity's loadContent with the name fixed at construction.
 */
package com.vallevel.activity;

class SessionContentV3NameRunnable implements Runnable {
   final SessionContentV3Activity_ activity;
   final String name;

   SessionContentV3NameRunnable(SessionContentV3Activity_ activity, String name) {
      this.activity = activity;
      this.name = name;
   }

   @Override
   public void run() {
      this.activity.loadContent(this.name);
   }
}
