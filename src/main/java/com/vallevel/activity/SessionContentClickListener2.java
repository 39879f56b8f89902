package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that forwards every click on its view to onSubmitClick of the given
 * SessionContentV3Activity_.
 */
class SessionContentClickListener2
    implements View.OnClickListener {

  final SessionContentV3Activity_ activity;

  SessionContentClickListener2(SessionContentV3Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onSubmitClick();
  }
}
