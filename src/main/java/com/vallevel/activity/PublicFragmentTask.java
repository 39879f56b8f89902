/*
 * BackgroundExecutor task that calls PublicFragment_.access$7800 with the captured fragment and
 * int index when the executor runs it.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class PublicFragmentTask extends BackgroundExecutor.Task {
    final PublicFragment_ fragment;
    final int index;

    /**
     * The last argument is the index. The id, delay and serial values are handed to
     * BackgroundExecutor.Task unchanged.
     */
    PublicFragmentTask(PublicFragment_ publicFragment_, String id, long delay, String serial, int i) {
        super(id, delay, serial);
        this.fragment = publicFragment_;
        this.index = i;
    }

    @Override
    public void execute() {
        try {
            PublicFragment_.access$7800(this.fragment, this.index);
        } catch (Throwable error) {
            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread currentThread = Thread.currentThread();
            defaultUncaughtExceptionHandler.uncaughtException(currentThread, error);
        }
    }
}
