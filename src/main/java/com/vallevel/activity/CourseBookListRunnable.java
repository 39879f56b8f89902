/*
 * Defers a download-index update for CourseBookListFragment_ so it can run later, keeping the two
 * counts captured at construction.
 */
package com.vallevel.activity;

class CourseBookListRunnable implements Runnable {
    final CourseBookListFragment_ fragment;
    final int count;
    final int newCourses;

    CourseBookListRunnable(CourseBookListFragment_ fragment, int i, int j) {
        this.fragment = fragment;
        count = i;
        newCourses = j;
    }

    @Override
    public void run() {
        // Passes count, then newCourses, in that order.
        CourseBookListFragment_.callSuperUpdateDownloadIndex(fragment, count, newCourses);
    }
}
