/*
 * Runnable that, when run, passes its stored text to SessionListNewFragment_.filterSessions for
 * the stored fragment.
 */
package com.vallevel.activity;

class SessionListNewFragmentRunnable implements Runnable
{
    final String text;
    final SessionListNewFragment_ fragment;
    
    SessionListNewFragmentRunnable(final SessionListNewFragment_ fragment, final String text) {
        this.fragment = fragment;
        this.text = text;
    }
    
    @Override
    public void run() {
        SessionListNewFragment_.filterSessions(this.fragment, this.text);
    }
}
