/*
 * Click listener that forwards every click, whatever the view, to the activity's goBack method.
 */
package com.vallevel.activity;

import android.view.View;

class LoginClickListenerTwo implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginClickListenerTwo(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
