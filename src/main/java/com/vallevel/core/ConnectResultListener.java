/*
 * Reacts to a connection check: a reachable server fetches the course book list; otherwise offline
 * mode is switched off and the course tags are reloaded.
 */
package com.vallevel.core;

class ConnectResultListener implements CallbackHolder.BooleanResultCallback {
    final ResultRefreshListener owner;

    ConnectResultListener(ResultRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            owner.owner.fetchCourseBookList();
        } else {
            owner.owner.offlineMode = false;
            owner.owner.reloadCourseTags();
        }
    }
}
