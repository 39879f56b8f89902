/*
 * Runnable that, when run, calls PublicFragment_'s static access$7700 helper on the captured
 * fragment.
 */
package com.vallevel.activity;

class PublicFragmentRefreshTask implements Runnable {
    final PublicFragment_ fragment;

    PublicFragmentRefreshTask(PublicFragment_ fragment) {
        this.fragment = fragment;
    }

    public void run() {
        PublicFragment_.access$7700(fragment);
    }
}
