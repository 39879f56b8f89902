/*
 * A Runnable holding a fragment and a message; when run, it passes both to
 * PublicFragment_.access$10700.
 */
package com.vallevel.activity;

class PublicFragmentTask2 implements Runnable {
    final PublicFragment_ fragment;

    final String message;

    PublicFragmentTask2(PublicFragment_ fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        PublicFragment_.access$10700(PublicFragmentTask2.this.fragment, PublicFragmentTask2.this.message);
    }
}
