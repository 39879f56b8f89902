package com.vallevel.activity;

import android.view.View;

/**
 * Leaves the login screen through onBackClick.
 */
class StudentItemLoginClickListener2 implements android.view.View.OnClickListener {
    final StudentItemLoginActivity_ activity;

    StudentItemLoginClickListener2(StudentItemLoginActivity_ studentItemLoginActivity_) {
        this.activity = studentItemLoginActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackClick();
    }
}
