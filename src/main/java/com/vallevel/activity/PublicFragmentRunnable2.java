/*
 * Runnable holding a fragment and a session; when run, it hands both to
 * PublicFragment_.access$10500 on whatever thread executes it.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;

class PublicFragmentRunnable2 implements Runnable {
    final PublicFragment_ fragment;
    final Session2 session;
    PublicFragmentRunnable2(PublicFragment_ fragment, Session2 session) {
        this.fragment = fragment;
        this.session = session;
    }
    @Override
    public void run() {
        PublicFragment_.access$10500(fragment, session);
    }
}
