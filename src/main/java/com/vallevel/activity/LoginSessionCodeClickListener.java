/*
 * Click listener that forwards every click, whatever the view, to the activity's
 * showSessionCodeDialog method.
 */
package com.vallevel.activity;

import android.view.View;

class LoginSessionCodeClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginSessionCodeClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showSessionCodeDialog();
    }
}
