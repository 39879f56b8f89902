/*
 * Click listener that hands every click on its view to the extended login activity's
 * onLoginClicked handler.
 */
package com.vallevel.activity;

import android.view.View;

class LoginExtendClickListener3 implements View.OnClickListener {

    final LoginExtendActivity_ activity;

    LoginExtendClickListener3(LoginExtendActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.onLoginClicked();
    }
}
