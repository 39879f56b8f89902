package com.vallevel.core;

/**
 * Posted when a certificate reload is done: the certificate rows are rebuilt, the listeners are
 * told and the completion listener is called.
 */
class FinishedTask implements Runnable {
    final SessionManager owner;

    FinishedTask(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The rows are rebuilt before refresh so the listeners see the reloaded certificates, and
        // completion is reported last.
        owner.buildCertificateSessions();
        owner.refresh();
        if (owner.completionListener != null) {
            owner.completionListener.onCompletion();
        }
    }
}
