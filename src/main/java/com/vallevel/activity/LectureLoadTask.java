/*
 * Background task that loads the lecture fragment's session list through
 * LectureFragment_.callSuperLoadSessionList once the executor runs it.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class LectureLoadTask
    extends BackgroundExecutor.Task
{

    final LectureFragment_ fragment;


    LectureLoadTask(LectureFragment_ fragment, String id_, long delay, String tag) {
        super(id_, delay, tag);
        this.fragment = fragment;
    }

    public void execute() {
        try {
            LectureFragment_.callSuperLoadSessionList(fragment);
        } catch (Throwable e) {
            // Any throwable is treated the way an uncaught exception on this thread would be,
            // rather than vanishing inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
