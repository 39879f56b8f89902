/*
 * Runnable that, when run, passes its stored text to SessionListNewFragment_.showToast for the
 * stored fragment.
 */
package com.vallevel.activity;

class SessionListNewFragmentRunnable2 implements Runnable
{
    final String text;
    final SessionListNewFragment_ fragment;
    
    SessionListNewFragmentRunnable2(final SessionListNewFragment_ fragment, final String text) {
        this.fragment = fragment;
        this.text = text;
    }
    
    @Override
    public void run() {
        SessionListNewFragment_.showToast(this.fragment, this.text);
    }
}
