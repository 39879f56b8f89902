/*
 * On completion, loads the base helper's language value as the URL in the activity's login web
 * view.
 */
package com.vallevel.activity;

class TeacherLoginLoadUrlCallback
    implements com.vallevel.core.CoreUtils.CompletionHandler
{

    TeacherLoginLoadUrlCallback(TeacherLoginActivity teacherloginactivity)
    {
        activity = teacherloginactivity;
    }

    @Override
    public void onComplete()
    {
        activity.loginWebView.loadUrl(activity.getBaseHelper().language);
    }

    final TeacherLoginActivity activity;
}
