/*
 * Finishes the offline-login path of the course book info reply: when the login helper reports
 * completion, it parses the kept JSON into a Session2 and opens it with the parent's course book.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.google.gson.Gson;

class CourseBookInfoLoginCallback
    implements LoginHelper.LoginWithOfflineServiceCallBack
{

    CourseBookInfoLoginCallback(CourseBookInfoResponseCallback coursebookinforesponsecallback, Gson gson1, String s)
    {
        parent = coursebookinforesponsecallback;
        gson = gson1;
        json = s;
    }

    @Override
    public void onFinish()
    {
        // Reuses the expose-only Gson built by the parent.
        parent.activity.openSession(gson.fromJson(json, com.vallevel.domain.Session2.class), parent.courseBook);
    }

    final Gson gson;
    final String json;
    final CourseBookInfoResponseCallback parent;
}
