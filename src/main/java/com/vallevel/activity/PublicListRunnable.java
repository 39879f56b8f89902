/*
 * Deferred task that passes the fragment and two lists and a map to PublicFragment_.access$11500
 * when run. The collections are held by reference, so changes made to them before the task runs
 * are seen.
 */
package com.vallevel.activity;

import java.util.List;
import java.util.Map;

class PublicListRunnable
    implements Runnable
{

    final PublicFragment_ fragment;
    final List sessions;
    final Map sessionMap;
    final List sessionList;

    PublicListRunnable(PublicFragment_ fragment, List sessions, Map sessionMap, List sessionList) {

        this.fragment = fragment;
        this.sessions = sessions;
        this.sessionMap = sessionMap;
        this.sessionList = sessionList;
    }

    @Override
    public void run() {

        PublicFragment_.access$11500(fragment, sessions, sessionMap, sessionList);
    }
}
