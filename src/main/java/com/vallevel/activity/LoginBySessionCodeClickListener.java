/*
 * Click listener bound to a LoginBySessionCodeActivity_v3; its onClick performs no action.
 */
package com.vallevel.activity;

import android.view.View;

class LoginBySessionCodeClickListener
    implements View.OnClickListener
{

    final LoginBySessionCodeActivity_v3 activity;

    LoginBySessionCodeClickListener(LoginBySessionCodeActivity_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }

}
