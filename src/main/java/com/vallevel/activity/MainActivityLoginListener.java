/*
 * Session-state listener for the main activity. When the key changes it calls play, updates
 * lecture tab visibility, refreshes sessions, broadcasts session data and syncs pending data. Busy
 * changes are handled the same way as MainActivityFinishCallback's loading changes.
 */
package com.vallevel.activity;

import com.vallevel.core.SessionManager;
import com.vallevel.core.broadcast.BroadcastManager;

class MainActivityLoginListener
    implements SessionManager.StateListener
{

    final MainActivityV4 activity;

    MainActivityLoginListener(MainActivityV4 activity) {

        this.activity = activity;
    }

    @Override
    public void onKeyChanged(String reason) {

        activity.play();
        activity.updateLectureTabVisibility();
        activity.refreshSessions();
        BroadcastManager.sendSessionData(activity);
        activity.syncPendingData();
    }

    @Override
    public void onBusyChanged(boolean loading) {

        if (loading) {
            activity.ensureLoggedIn();
        } else {
            activity.refreshSessions();
        }
    }
}
