/*
 * Defers a registration result: run() forwards the activity with the kept flag and message to
 * RegActivity_v4_.showRegResult on the executing thread.
 */
package com.vallevel.activity;

class RegActivityErrorRunnable
    implements Runnable
{

    RegActivityErrorRunnable(RegActivity_v4_ regactivity_v4_, boolean flag, String s)
    {
        activity = regactivity_v4_;
        this.flag = flag;
        message = s;
    }

    @Override
    public void run()
    {
        RegActivity_v4_.showRegResult(activity, flag, message);
    }

    final RegActivity_v4_ activity;
    final boolean flag;
    final String message;
}
