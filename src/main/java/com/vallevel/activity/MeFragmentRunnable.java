/*
 * Runnable that keeps a MeFragment_ and a registered flag and hands both to access$7800 when run,
 * so the call can be deferred.
 */
package com.vallevel.activity;

class MeFragmentRunnable implements Runnable {
    final MeFragment_ fragment;
    final boolean registered;

    MeFragmentRunnable(MeFragment_ fragment, boolean flag) {
        this.fragment = fragment;
        registered = flag;
    }

    @Override
    public void run() {
        MeFragment_.access$7800(fragment, registered);
    }
}
