/*
 * Defers CourseBookInfoActivity_.loadCourseBookFromServer until something executes this runnable.
 */
package com.vallevel.activity;

class CourseBookInfoLoadRunnable implements Runnable {
    final CourseBookInfoActivity_ activity;

    CourseBookInfoLoadRunnable(CourseBookInfoActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.loadCourseBookFromServer();
    }
}
