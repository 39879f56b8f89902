/*
 * Click listener that forwards any click to the activity's onSignInClick.
 */
package com.vallevel.activity;

import android.view.View;

class StudentItemLoginClickListener implements View.OnClickListener {
   final StudentItemLoginActivity_ activity;

   StudentItemLoginClickListener(StudentItemLoginActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onSignInClick();
   }
}
