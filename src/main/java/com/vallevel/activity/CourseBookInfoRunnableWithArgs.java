/*
 * Captures a flag and two strings along with the activity, and on run() forwards them in
 * constructor order to CourseBookInfoActivity_.callSuperHandleDownloadResult, so the argument
 * order must match that method.
 */
package com.vallevel.activity;

class CourseBookInfoRunnableWithArgs implements Runnable {
    final CourseBookInfoActivity_ activity;
    final boolean flag;
    final String first;
    final String second;

    CourseBookInfoRunnableWithArgs(CourseBookInfoActivity_ objectSessionIndexActivity, boolean z, String str, String str2) {
        this.activity = objectSessionIndexActivity;
        this.flag = z;
        this.first = str;
        this.second = str2;
    }

    public void run() {
        CourseBookInfoActivity_.callSuperHandleDownloadResult(this.activity, this.flag, this.first, this.second);
    }
}
