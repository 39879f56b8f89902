package com.vallevel.activity;

/**
 * Runnable that shows a toast on the course book list fragment.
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
        CourseBookListFragment_.showToast(fragment, s);
    }

    final CourseBookListFragment_ fragment;
    final String s;
}
