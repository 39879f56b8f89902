/*
 * Click listener that forwards every click, whatever the view, to the activity's openSettings
 * method.
 */
package com.vallevel.activity;

import android.view.View;

class LoginClickListenerThree implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginClickListenerThree(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openSettings();
    }
}
