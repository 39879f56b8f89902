package com.vallevel.activity;

/**
 * Runnable that shows a toast on the course book info screen.
 */
class CourseBookInfoRunnable
    implements Runnable
{

    CourseBookInfoRunnable(CourseBookInfoActivity_ coursebookinfoactivity_, String s)
    {
        activity = coursebookinfoactivity_;
        message = s;
    }

    @Override
    public void run()
    {
        CourseBookInfoActivity_.showToast(activity, message);
    }

    final CourseBookInfoActivity_ activity;
    final String message;
}
