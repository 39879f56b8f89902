/*
 * Runnable that calls MyStuffFragment_.callSuperNotifyAdapterChanged for its fragment when it is
 * run.
 */
package com.vallevel.activity;

class MyStuffRunnable implements Runnable {
    final MyStuffFragment_ fragment;

    MyStuffRunnable(MyStuffFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MyStuffFragment_.callSuperNotifyAdapterChanged(this.fragment);
    }
}
