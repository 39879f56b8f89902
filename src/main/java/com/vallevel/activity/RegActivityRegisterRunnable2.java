/*
 * Keeps a flag, a message and a RegRequest so that run() can hand them, with the activity and in
 * the same order, to RegActivity_v4_.onEmailChecked on the thread that executes it.
 */
package com.vallevel.activity;

import com.vallevel.domain.RegRequest;

class RegActivityRegisterRunnable2
    implements Runnable
{

    RegActivityRegisterRunnable2(RegActivity_v4_ regactivity_v4_, boolean flag, String s, RegRequest regrequest)
    {
        activity = regactivity_v4_;
        this.flag = flag;
        message = s;
        request = regrequest;
    }

    @Override
    public void run()
    {
        RegActivity_v4_.onEmailChecked(activity, flag, message, request);
    }

    final RegActivity_v4_ activity;
    final boolean flag;
    final String message;
    final RegRequest request;
}
