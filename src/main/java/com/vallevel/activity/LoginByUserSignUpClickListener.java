/*
 * Forwards any click to LoginByUserActivity_v3_.onSignUpClicked; the clicked view is not passed
 * on.
 */
package com.vallevel.activity;

import android.view.View;

class LoginByUserSignUpClickListener implements View.OnClickListener {
    final LoginByUserActivity_v3_ activity;

    LoginByUserSignUpClickListener(LoginByUserActivity_v3_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onSignUpClicked();
    }
}
