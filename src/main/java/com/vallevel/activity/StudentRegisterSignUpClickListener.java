/*
 * Sends each tap on its view to onSignUpClick of the StudentRegisterActivity_ passed to its
 * constructor.
 */
package com.vallevel.activity;

import android.view.View;

class StudentRegisterSignUpClickListener implements View.OnClickListener {
    final StudentRegisterActivity_ activity;

    StudentRegisterSignUpClickListener(StudentRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSignUpClick();
    }
}
