/*
 * Runs after the offline-service login finishes: it opens the parent callback's item in the
 * parent's fragment and then dismisses that fragment's progress indicator.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;

class LoginOfflineCallback
    implements LoginHelper.LoginWithOfflineServiceCallBack
{

    LoginOfflineCallback(SessionListLoginCallback sessionlistlogincallback)
    {
        parent = sessionlistlogincallback;
    }

    @Override
    public void onFinish()
    {
        parent.fragment.openSession(parent.item);
        parent.fragment.getBaseHelper().postDismissProgress();
    }

    final SessionListLoginCallback parent;
}
