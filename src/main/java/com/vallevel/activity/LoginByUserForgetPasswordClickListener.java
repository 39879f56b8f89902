/*
 * Forwards any click to LoginByUserActivity_v3_.onForgetPasswordClicked; the clicked view is not
 * passed on.
 */
package com.vallevel.activity;

import android.view.View;

class LoginByUserForgetPasswordClickListener implements View.OnClickListener {
    final LoginByUserActivity_v3_ activity;

    LoginByUserForgetPasswordClickListener(LoginByUserActivity_v3_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onForgetPasswordClicked();
    }
}
