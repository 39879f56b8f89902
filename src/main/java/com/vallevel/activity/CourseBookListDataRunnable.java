/*
 * Captures a CourseBookListFragment_, a course book response, a string and a list so that run()
 * later hands them unchanged to CourseBookListFragment_.callSuperStartLessonDownload on whichever
 * thread executes the runnable.
 */
package com.vallevel.activity;

import com.vallevel.domain.CourseBookSimpleResponse;

import java.util.List;

class CourseBookListDataRunnable
    implements Runnable
{

    CourseBookListDataRunnable(CourseBookListFragment_ coursebooklistfragment_, CourseBookSimpleResponse coursebooksimpleresponse, String s, List list)
    {
        fragment = coursebooklistfragment_;
        response = coursebooksimpleresponse;
        this.s = s;
        this.list = list;
    }

    @Override
    public void run()
    {
        CourseBookListFragment_.callSuperStartLessonDownload(fragment, response, s, list);
    }

    final CourseBookListFragment_ fragment;
    final String s;
    final CourseBookSimpleResponse response;
    final List list;
}
