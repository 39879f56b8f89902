/*
 * Packages the arguments of a login result, a flag, a course book response, a message and a view,
 * so that run() passes them in the same order to
 * CourseBookListFragment_.callSuperHandleLoginResult on whichever thread executes this runnable.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.domain.CourseBookSimpleResponse;

class CourseBookListResultRunnable
    implements Runnable
{

    CourseBookListResultRunnable(CourseBookListFragment_ coursebooklistfragment_, boolean flag, CourseBookSimpleResponse coursebooksimpleresponse, String s, View view)
    {
        fragment = coursebooklistfragment_;
        this.flag = flag;
        response = coursebooksimpleresponse;
        message = s;
        this.view = view;
    }

    @Override
    public void run()
    {
        CourseBookListFragment_.callSuperHandleLoginResult(fragment, flag, response, message, view);
    }

    final boolean flag;
    final String message;
    final CourseBookListFragment_ fragment;
    final CourseBookSimpleResponse response;
    final View view;
}
