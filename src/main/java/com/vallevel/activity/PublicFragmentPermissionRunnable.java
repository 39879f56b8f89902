/*
 * Deferred task that holds a fragment, a visibility flag, a session and a string, and passes them
 * unchanged to PublicFragment_.access$11700 when run.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;

class PublicFragmentPermissionRunnable
    implements Runnable
{

    final PublicFragment_ fragment;
    final boolean visible;
    final Session2 session;
    final String value;

    PublicFragmentPermissionRunnable(PublicFragment_ fragment, boolean visible, Session2 session, String value) {

        this.fragment = fragment;
        this.visible = visible;
        this.session = session;
        this.value = value;
    }

    @Override
    public void run() {

        PublicFragment_.access$11700(fragment, visible, session, value);
    }
}
