package com.vallevel.activity;

/**
 * Runnable posted so the base onAnswerExported runs later with the captured
 * flag.
 */
class SessionContentRunnable4 implements Runnable {
   final SessionContentV3Activity_ activity;
   final boolean isStudent;

   SessionContentRunnable4(SessionContentV3Activity_ activity, boolean isStudent) {
      this.activity = activity;
      this.isStudent = isStudent;
   }

   @Override
   public void run() {
      SessionContentV3Activity_.access$15900(this.activity, this.isStudent);
   }
}
