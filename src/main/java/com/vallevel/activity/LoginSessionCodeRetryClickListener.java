/*
 * Click handler that runs the session-code login activity's onGoClick each time its view is
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginSessionCodeRetryClickListener
    implements View.OnClickListener
{

    final LoginBySessionCodeActivity_v3_ activity;


    LoginSessionCodeRetryClickListener(LoginBySessionCodeActivity_v3_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onGoClick();
    }
}
