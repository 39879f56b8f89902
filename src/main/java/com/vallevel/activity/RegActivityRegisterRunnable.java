/*
 * Holds a flag, a message and a RegRequest until run() passes them, in that order and with the
 * activity, to RegActivity_v4_.onSchoolsLoaded on whichever thread executes the runnable.
 */
package com.vallevel.activity;

import com.vallevel.domain.RegRequest;

class RegActivityRegisterRunnable
    implements Runnable
{

    RegActivityRegisterRunnable(RegActivity_v4_ regactivity_v4_, boolean flag, String s, RegRequest regrequest)
    {
        activity = regactivity_v4_;
        this.flag = flag;
        message = s;
        request = regrequest;
    }

    @Override
    public void run()
    {
        RegActivity_v4_.onSchoolsLoaded(activity, flag, message, request);
    }

    final RegActivity_v4_ activity;
    final boolean flag;
    final String message;
    final RegRequest request;
}
