/*
 * Runnable that captures a fragment and two strings and, when run, passes them in order to the
 * fragment's static callSuperDownloadSessionFile method.
 */
package com.vallevel.activity;

class MyStuffUpdateRunnable implements Runnable {
    final MyStuffFragment_ fragment;
    final String text;
    final String extra;

    MyStuffUpdateRunnable(MyStuffFragment_ fragment, String text, String extra) {
        this.fragment = fragment;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public void run() {
        MyStuffFragment_.callSuperDownloadSessionFile(this.fragment, this.text, this.extra);
    }
}
