package com.vallevel.activity;

/**
 * Posted by PublicFragment_.filterSessions; drops the deleted session on the UI thread.
 */
class PublicFragmentTask3 implements Runnable {
    final PublicFragment_ fragment;
    final String sessionId;

    PublicFragmentTask3(PublicFragment_ fragment, String sessionId) {
        this.fragment = fragment;
        // The session id is fixed when the task is posted; run drops that session.
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        PublicFragment_.access$12200(fragment, sessionId);
    }
}
