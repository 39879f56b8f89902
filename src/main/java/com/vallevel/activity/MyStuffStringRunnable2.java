/*
 * Runnable that, when run, passes its captured string to the fragment's static callSuperShowToast
 * method along with the fragment.
 */
package com.vallevel.activity;

class MyStuffStringRunnable2 implements Runnable {
    final MyStuffFragment_ fragment;
    final String text;

    MyStuffStringRunnable2(MyStuffFragment_ fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        MyStuffFragment_.callSuperShowToast(this.fragment, this.text);
    }
}
