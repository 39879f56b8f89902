package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that forwards every click on its view to onRegisterClick of the given
 * StudentListActivity_v2_.
 */
class StudentListClickListener
    implements View.OnClickListener {

  final StudentListActivity_v2_ activity;

  StudentListClickListener(StudentListActivity_v2_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onRegisterClick();
  }
}
