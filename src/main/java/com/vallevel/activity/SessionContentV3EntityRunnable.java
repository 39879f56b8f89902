/*
 * Defers a call to SessionContentV3Activity_.access$11100, capturing the activity, an HTTP
 * StringEntity and an int id so that run() passes them on in the same order.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.entity.StringEntity;

class SessionContentV3EntityRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final StringEntity entity;
    final int id;

    SessionContentV3EntityRunnable(SessionContentV3Activity_ sessionContentV3Activity_, StringEntity stringEntity, int i) {
        this.activity = sessionContentV3Activity_;
        this.entity = stringEntity;
        this.id = i;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$11100(this.activity, this.entity, this.id);
    }
}
