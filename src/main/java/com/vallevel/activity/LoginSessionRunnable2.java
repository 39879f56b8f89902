/*
 * Runnable that captures a Session at construction and, when run, passes it with the login
 * activity to access$10000, so that call can be queued for later.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.Session;

class LoginSessionRunnable2 implements Runnable {
    final LoginBySessionCodeActivity_v3_ activity;
    final Session session;

    LoginSessionRunnable2(LoginBySessionCodeActivity_v3_ activity, Session session1) {
        this.activity = activity;
        session = session1;
    }

    @Override
    public void run() {
        LoginBySessionCodeActivity_v3_.access$10000(activity, session);
    }
}
