/*
 * Forwards every tap on its view to onBackClick of the StudentRegisterActivity_ it was given.
 */
package com.vallevel.activity;

import android.view.View;

class StudentRegisterClickListener2 implements View.OnClickListener {
    final StudentRegisterActivity_ activity;

    StudentRegisterClickListener2(StudentRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
