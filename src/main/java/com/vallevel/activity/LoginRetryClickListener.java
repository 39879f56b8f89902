/*
 * Click listener that sends every click on its view to the login activity's onRetryClicked
 * handler.
 */
package com.vallevel.activity;

import android.view.View;

class LoginRetryClickListener implements View.OnClickListener {

    final LoginActivity_v3_ activity;

    LoginRetryClickListener(LoginActivity_v3_ activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.onRetryClicked();
    }
}
