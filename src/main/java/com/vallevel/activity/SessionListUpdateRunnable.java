/*
 * Captures a position, a username batch and a map so an adapter update can run later. run passes
 * them with the fragment to SessionListNewFragment_.callSuperUpdateAdapters. The constructor
 * assigns the Map and List as they are, so later caller changes are visible.
 */
package com.vallevel.activity;

import java.util.List;
import java.util.Map;

class SessionListUpdateRunnable implements Runnable {
    final SessionListNewFragment_ fragment;
    final int position;
    final Map map;
    final List usernameBatch;

    SessionListUpdateRunnable(SessionListNewFragment_ fragment, int position, Map map, List usernameBatch) {
        this.fragment = fragment;
        this.position = position;
        this.map = map;
        this.usernameBatch = usernameBatch;
    }

    @Override
    public void run() {
        SessionListNewFragment_.callSuperUpdateAdapters(fragment, position, map, usernameBatch);
    }
}
