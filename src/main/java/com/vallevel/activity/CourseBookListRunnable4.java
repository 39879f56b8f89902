/*
 * Runnable that holds a fragment and two strings, and when run passes them in that order to
 * CourseBookListFragment_.callSuperCheckDownloadData.
 */
package com.vallevel.activity;

class CourseBookListRunnable4 implements Runnable {
    final CourseBookListFragment_ fragment;
    final String first;
    final String second;

    CourseBookListRunnable4(CourseBookListFragment_ fragment, String str, String str2) {
        this.fragment = fragment;
        this.first = str;
        this.second = str2;
    }

    @Override
    public void run() {
        CourseBookListFragment_.callSuperCheckDownloadData(this.fragment, this.first, this.second);
    }
}
