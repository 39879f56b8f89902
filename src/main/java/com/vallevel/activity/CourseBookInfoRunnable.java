package com.vallevel.activity;

/**
 * Runnable that updates the downloaded state on the course book info screen.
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
        CourseBookInfoActivity_.callSuperUpdateDownloadedStatus(activity, message);
    }

    final CourseBookInfoActivity_ activity;
    final String message;
}
