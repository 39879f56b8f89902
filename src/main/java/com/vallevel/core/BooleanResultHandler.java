package com.vallevel.core;

/**
 * After the connection check of the first load: online, the certificates and then the sessions
 * are loaded; offline, only the sessions kept by the offline service.
 */
class BooleanResultHandler implements CallbackHolder.BooleanResultCallback {
    final SessionManager owner;

    BooleanResultHandler(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        // true means the connection check passed.
        if (result) {
            owner.fetchCertificates(true);
        } else {
            owner.loadSessionsPage(-1, "");
        }
    }
}
