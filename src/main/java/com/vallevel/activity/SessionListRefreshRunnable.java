/*
 * Runnable that calls SessionListNewFragment_.access$7700 on its fragment each time it runs.
 */
package com.vallevel.activity;

class SessionListRefreshRunnable
    implements Runnable
{

    final SessionListNewFragment_ fragment;


    SessionListRefreshRunnable(SessionListNewFragment_ fragment) {
        this.fragment = fragment;
    }

    public void run() {
        SessionListNewFragment_.access$7700(fragment);
    }
}
