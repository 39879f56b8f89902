/*
 * Runs MyStuffFragment_.callSuperReloadPage for a stored page index, as a BackgroundExecutor task
 * created with an id, delay and tag.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class MyStuffReloadTask extends BackgroundExecutor.Task {
    final MyStuffFragment_ fragment;
    final int index;

    MyStuffReloadTask(MyStuffFragment_ coursesInProgressList, String id, long delay, String tag, int index) {
        super(id, delay, tag);
        this.fragment = coursesInProgressList;
        this.index = index;
    }

    public void execute() {
        try {
            MyStuffFragment_.callSuperReloadPage(this.fragment, this.index);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
