package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that forwards QR code clicks to the activity's session-code login.
 */
class LoginExtendClickListener2 implements View.OnClickListener {

    final LoginExtendActivity_ activity;

    public LoginExtendClickListener2(LoginExtendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.onQrCodeClicked();
    }
}
