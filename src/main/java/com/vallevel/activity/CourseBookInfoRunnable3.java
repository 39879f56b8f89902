package com.vallevel.activity;

/**
 * Resizes the lesson list of the course book info screen when posted.
 */
class CourseBookInfoRunnable3 implements Runnable {
    final CourseBookInfoActivity_ activity;

    CourseBookInfoRunnable3(CourseBookInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses the static bridge to reach the base updateListHeight body rather than the subclass
        // override.
        CourseBookInfoActivity_.callSuperUpdateListHeight(this.activity);
    }
}
