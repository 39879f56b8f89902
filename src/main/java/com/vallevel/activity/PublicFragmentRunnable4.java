/*
 * Task posted by PublicFragment_.showToast that calls access$12000, so the superclass showToast
 * runs rather than the override that posted this task.
 */
package com.vallevel.activity;

class PublicFragmentRunnable4
    implements Runnable
{

    final PublicFragment_ fragment;
    final String message;

    PublicFragmentRunnable4(PublicFragment_ fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        PublicFragment_.access$12000(fragment, message);
    }

}
