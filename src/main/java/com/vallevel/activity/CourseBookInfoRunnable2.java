package com.vallevel.activity;

/**
 * Reloads the lessons of the course book info screen when posted.
 */
class CourseBookInfoRunnable2 implements Runnable {
    final CourseBookInfoActivity_ activity;

    CourseBookInfoRunnable2(CourseBookInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CourseBookInfoActivity_.callSuperOnLessonsChanged(this.activity);
    }
}
