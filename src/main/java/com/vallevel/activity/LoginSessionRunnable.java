/*
 * Captures the activity, a Session and the shouldTriggerAround flag so the login can run later as
 * a Runnable. run hands all three unchanged to LoginBySessionCodeActivity_v3_.callSuperDoLogin.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.Session;

class LoginSessionRunnable implements Runnable {
    final LoginBySessionCodeActivity_v3_ activity;
    final Session session;
    final boolean shouldTriggerAround;

    LoginSessionRunnable(LoginBySessionCodeActivity_v3_ activity, Session session, boolean shouldTriggerAround) {
        this.activity = activity;
        this.session = session;
        this.shouldTriggerAround = shouldTriggerAround;
    }

    @Override
    public void run() {
        LoginBySessionCodeActivity_v3_.callSuperDoLogin(activity, session, shouldTriggerAround);
    }
}
