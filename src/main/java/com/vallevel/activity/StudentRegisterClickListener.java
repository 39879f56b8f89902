/*
 * Click handler that calls onBackButtonClick on the student registration activity whenever its
 * view is clicked.
 */
package com.vallevel.activity;

import android.view.View;

class StudentRegisterClickListener
    implements View.OnClickListener
{

    final StudentRegisterActivity_ activity;


    StudentRegisterClickListener(StudentRegisterActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackButtonClick();
    }
}
