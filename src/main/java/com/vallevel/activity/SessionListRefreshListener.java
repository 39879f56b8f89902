/*
 * When the session manager reports completion, calls the fragment's notifyAdapterChanged; it keeps
 * no state beyond the fragment.
 */
package com.vallevel.activity;

class SessionListRefreshListener implements com.vallevel.core.SessionManager.CompletionListener {
    final SessionListNewFragment fragment;

    SessionListRefreshListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion() {
        fragment.notifyAdapterChanged();
    }
}
