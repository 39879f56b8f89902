package com.vallevel.activity;

/**
 * Runnable that applies the search on the course book list fragment.
 */
class CourseBookListErrorRunnable
    implements Runnable
{

    CourseBookListErrorRunnable(CourseBookListFragment_ coursebooklistfragment_, String s)
    {
        fragment = coursebooklistfragment_;
        this.s = s;
    }

    @Override
    public void run()
    {
        CourseBookListFragment_.callSuperApplySearch(fragment, s);
    }

    final CourseBookListFragment_ fragment;
    final String s;
}
