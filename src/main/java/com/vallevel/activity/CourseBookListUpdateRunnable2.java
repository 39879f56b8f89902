/*
 * Holds a fragment and a list until run(), which forwards both to
 * CourseBookListFragment_.callSuperOnRefreshComplete on the thread that executes the runnable.
 */
package com.vallevel.activity;

import java.util.List;

class CourseBookListUpdateRunnable2
    implements Runnable
{

    CourseBookListUpdateRunnable2(CourseBookListFragment_ coursebooklistfragment_, List list)
    {
        fragment = coursebooklistfragment_;
        this.list = list;
    }

    @Override
    public void run()
    {
        CourseBookListFragment_.callSuperOnRefreshComplete(fragment, list);
    }

    final CourseBookListFragment_ fragment;
    final List list;
}
