/*
 * Background executor task that loads the session list by calling
 * MyStuffFragment_.callSuperLoadSessionList. Its id, delay and serial name go to the super
 * constructor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class MyStuffBackgroundTask extends BackgroundExecutor.Task {
    final MyStuffFragment_ fragment;

    MyStuffBackgroundTask(MyStuffFragment_ fragment, String str2, long j, String str3) {
        super(str2, j, str3);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            MyStuffFragment_.callSuperLoadSessionList(this.fragment);
        } catch (Throwable th) {
            // The throwable is passed to the default uncaught exception handler and not rethrown.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
