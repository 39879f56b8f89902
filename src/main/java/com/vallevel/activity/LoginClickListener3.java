/*
 * Click listener that starts the login activity's session flow by calling onSessionGo.
 */
package com.vallevel.activity;

import android.view.View;

class LoginClickListener3 implements android.view.View.OnClickListener {
    final LoginActivity_ activity;

    LoginClickListener3(LoginActivity_ loginActivity_) {
        this.activity = loginActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSessionGo();
    }
}
