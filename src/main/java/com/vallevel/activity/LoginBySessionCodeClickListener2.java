/*
 * Click handler that calls goBack on the session-code login activity whenever its view is clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginBySessionCodeClickListener2
    implements View.OnClickListener
{

    final LoginBySessionCodeActivity_v3_ activity;


    LoginBySessionCodeClickListener2(LoginBySessionCodeActivity_v3_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.goBack();
    }
}
