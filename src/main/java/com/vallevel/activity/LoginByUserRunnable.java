/*
 * Defers opening the main screen after login: run() gives the saved activity, LoginUser and int
 * type to LoginByUserActivity_v3_.openMainActivity on whichever thread executes the runnable.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.LoginUser;

class LoginByUserRunnable
    implements Runnable
{

    LoginByUserRunnable(LoginByUserActivity_v3_ loginbyuseractivity_v3_, LoginUser loginuser, int i)
    {
        activity = loginbyuseractivity_v3_;
        user = loginuser;
        type = i;
    }

    @Override
    public void run()
    {
        LoginByUserActivity_v3_.openMainActivity(activity, user, type);
    }

    final LoginByUserActivity_v3_ activity;
    final int type;
    final LoginUser user;
}
