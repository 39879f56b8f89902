/*
 * Course-book state listener for the main activity. While loading it calls ensureLoggedIn, and
 * once loading ends it refreshes sessions. On finish it calls release, refreshes sessions,
 * broadcasts course-book data and syncs pending data, in that order.
 */
package com.vallevel.activity;

import com.vallevel.core.CourseBookListPresenter;
import com.vallevel.core.broadcast.BroadcastManager;

class MainActivityFinishCallback
    implements CourseBookListPresenter.CourseBookStateListener
{

    final MainActivityV4 activity;

    MainActivityFinishCallback(MainActivityV4 activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadingChanged(boolean loading) {

        if (loading) {
            activity.ensureLoggedIn();
        } else {
            activity.refreshSessions();
        }
    }

    @Override
    public void onFinish() {

        activity.release();
        activity.refreshSessions();
        BroadcastManager.sendCourseBookData(activity);
        activity.syncPendingData();
    }
}
