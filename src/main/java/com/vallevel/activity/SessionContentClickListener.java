/*
 * Routes clicks to the activity's onImgSubmitClick. The view argument is unused, so one instance
 * could serve several views.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;

  SessionContentClickListener(SessionContentV3Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onImgSubmitClick();
  }
}
