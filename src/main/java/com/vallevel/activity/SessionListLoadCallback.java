/*
 * After a load result it hides the loading indicator, then reloads the session list only when the
 * fragment is initialized and the current session key differs, ignoring case, from
 * pendingSessionId. The key is stored before loading, so a repeat result for the same key does not
 * reload again; the Boolean result itself is never read.
 */
package com.vallevel.activity;

import com.vallevel.core.broadcast.ResultCallback;

class SessionListLoadCallback
    implements ResultCallback<Boolean>
{

    final SessionListNewFragment fragment;

    SessionListLoadCallback(SessionListNewFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean result) {

        fragment.getBaseHelper().dismissLoading();
        String key = fragment.sessionDataManager.getSessionKey();
        // A null pendingSessionId counts as a change.
        if (fragment.pendingSessionId == null || !fragment.pendingSessionId.equalsIgnoreCase(key)) {
            if (fragment.initialized) {
                fragment.pendingSessionId = key;
                if (fragment.shouldShowLoading()) {
                    fragment.getBaseHelper().showMessageDefault("", "");
                }
                fragment.loadSessionList();
            }
        }
    }
}
