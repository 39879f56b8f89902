package com.vallevel.activity;

/**
 * Runnable that, when run, passes its SessionContentV3Activity_ to that class's static
 * access$16400 method.
 */
class SessionContentRunnable2
    implements Runnable {

  final SessionContentV3Activity_ activity;

  SessionContentRunnable2(SessionContentV3Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SessionContentV3Activity_.access$16400(activity);
  }
}
