/*
 * Deferred task that captures a fragment, a page web-view client and a string value, and passes
 * all three to HomeFragment_.runLoadUrlWhenReady when it runs.
 */
package com.vallevel.activity;

class HomeFragmentRunnable
    implements Runnable
{

    final HomeFragment_ fragment;
    final HomeFragment.PageWebViewClient callback;
    final String value;

    HomeFragmentRunnable(HomeFragment_ fragment, HomeFragment.PageWebViewClient callback, String value) {

        this.fragment = fragment;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {

        HomeFragment_.runLoadUrlWhenReady(fragment, callback, value);
    }
}
