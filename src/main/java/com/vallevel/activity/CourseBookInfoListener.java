/*
 * Reports a download stop back to CourseBookInfoActivity, which refreshes its lessons whatever
 * boolean outcome is reported.
 */
package com.vallevel.activity;

class CourseBookInfoListener implements CourseBookInfoActivity.DownloadStopCallback {
    final CourseBookInfoActivity activity;

    CourseBookInfoListener(CourseBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean flag) {
        activity.onLessonsChanged();
    }
}
