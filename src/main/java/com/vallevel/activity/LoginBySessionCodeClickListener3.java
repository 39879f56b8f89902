/*
 * Calls requestCameraPermission on the LoginBySessionCodeActivity_v3_ it holds each time the
 * attached view is tapped.
 */
package com.vallevel.activity;

import android.view.View;

class LoginBySessionCodeClickListener3 implements View.OnClickListener {
    final LoginBySessionCodeActivity_v3_ activity;

    LoginBySessionCodeClickListener3(LoginBySessionCodeActivity_v3_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCameraPermission();
    }
}
