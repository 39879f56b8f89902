/*
 * When run, calls the static StudentListActivity_v2_.callSuperReloadList for the activity it
 * holds.
 */
package com.vallevel.activity;

class StudentListReloadRunnable implements Runnable {
   final StudentListActivity_v2_ activity;

   StudentListReloadRunnable(StudentListActivity_v2_ activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      StudentListActivity_v2_.callSuperReloadList(this.activity);
   }
}
