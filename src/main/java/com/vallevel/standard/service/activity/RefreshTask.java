/*
 * Posted by the generated activity's reloadCourseBooks to run the base reload, which repeats the
 * title search, on the UI thread.
 */
package com.vallevel.standard.service.activity;

class RefreshTask implements Runnable {
    final CourseBookListActivity_ activity;

    RefreshTask(final CourseBookListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superReloadCourseBooks();
    }
}
