/*
 * Click listener that forwards every click, whatever the view, to the activity's openTeacherLogin
 * method.
 */
package com.vallevel.activity;

import android.view.View;

class LoginClickListener2 implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginClickListener2(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openTeacherLogin();
    }
}
