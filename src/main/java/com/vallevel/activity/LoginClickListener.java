/*
 * Click listener that forwards every click on its view to the LoginActivity_v3_ activity's
 * onSessionCodeClick method.
 */
package com.vallevel.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity_v3_ activity;

    public LoginClickListener(LoginActivity_v3_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.onSessionCodeClick();
    }
}
