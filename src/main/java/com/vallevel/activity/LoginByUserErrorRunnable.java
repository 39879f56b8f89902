/*
 * Defers a login error report: run() passes the kept activity, error code and message to
 * LoginByUserActivity_v3_.showLoginError on whichever thread executes it.
 */
package com.vallevel.activity;

class LoginByUserErrorRunnable
    implements Runnable
{

    LoginByUserErrorRunnable(LoginByUserActivity_v3_ loginbyuseractivity_v3_, int i, String s)
    {
        activity = loginbyuseractivity_v3_;
        code = i;
        message = s;
    }

    @Override
    public void run()
    {
        LoginByUserActivity_v3_.showLoginError(activity, code, message);
    }

    final int code;
    final String message;
    final LoginByUserActivity_v3_ activity;
}
