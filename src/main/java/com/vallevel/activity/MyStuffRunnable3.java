/*
 * Runnable that, when run, passes the fragment and its captured string to the fragment's static
 * callSuperFilterSessions method.
 */
package com.vallevel.activity;

class MyStuffRunnable3 implements Runnable {
    final MyStuffFragment_ fragment;
    final String text;

    MyStuffRunnable3(MyStuffFragment_ fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        MyStuffFragment_.callSuperFilterSessions(this.fragment, this.text);
    }
}
