package com.vallevel.activity;

/**
 * Posted by LectureFragment_.notifyAdapterChanged; redraws the list on the UI thread.
 */
class LectureRefreshTask implements Runnable {
    final LectureFragment_ fragment;

    LectureRefreshTask(LectureFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The super bridge is needed, because calling notifyAdapterChanged here would only post
        // another task.
        LectureFragment_.callSuperNotifyAdapterChanged(fragment);
    }
}
