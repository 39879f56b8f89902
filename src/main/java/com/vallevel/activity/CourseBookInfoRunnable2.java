package com.vallevel.activity;

/**
 * Runs the course book info accessor when posted.
 */
class CourseBookInfoRunnable2 implements Runnable {
    final CourseBookInfoActivity_ activity;

    CourseBookInfoRunnable2(CourseBookInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CourseBookInfoActivity_.access$11100(this.activity);
    }
}
