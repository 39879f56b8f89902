/*
 * Deferred task that captures a fragment and a school-settings item and, when run, hands both to
 * HomeFragment_.runLoadHomeContent.
 */
package com.vallevel.activity;

import com.vallevel.domain.SchoolSettings;

class HomeFragmentPostRunnable
    implements Runnable
{

    final HomeFragment_ fragment;
    final SchoolSettings item;

    HomeFragmentPostRunnable(HomeFragment_ fragment, SchoolSettings item) {

        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {

        HomeFragment_.runLoadHomeContent(fragment, item);
    }
}
