/*
 * Keeps a request entity and an index and hands both, unchanged, to postRecord when the Runnable
 * is executed, so the post can be scheduled for later or another thread.
 */
package com.vallevel.activity.zoom;

import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * Defers postRecord with the entity and index captured.
 */
class SessionEntityRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final StringEntity entity;
    final int index;

    SessionEntityRunnable(SessionContentV3Activity_ activity, StringEntity entity, int index) {
        this.activity = activity;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public void run() {
        this.activity.postRecord(entity, index);
    }
}
