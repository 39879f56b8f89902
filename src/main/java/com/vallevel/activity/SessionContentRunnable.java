/*
 * Holds a page id so that a posted task can later pass it, with the activity, to
 * SessionContentV3Activity_.access$14200.
 */
package com.vallevel.activity;

class SessionContentRunnable implements Runnable {
  final SessionContentV3Activity_ activity;
  final String pageId;

  SessionContentRunnable(SessionContentV3Activity_ activity, String pageId) {
    this.activity = activity;
    this.pageId = pageId;
  }

  @Override
  public void run() {
    SessionContentV3Activity_.access$14200(activity, pageId);
  }
}
