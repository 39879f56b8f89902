package com.vallevel.core;

import com.vallevel.core.broadcast.ResultCallback;

/**
 * The app configuration (language) changed: the delegate rereads the values it caches.
 */
class LanguageCallback implements ResultCallback<Boolean> {
    final ActivityDelegate owner;

    LanguageCallback(ActivityDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Boolean result) {
        // The result value is ignored; every callback triggers a reload.
        owner.reloadLanguage();
    }
}
