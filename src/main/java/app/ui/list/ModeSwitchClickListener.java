/*
 * Click handler for a SessionListAdapter row on a SessionListNewFragment host. It chooses between
 * two fragment actions based on whether the session's file download succeeded.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class ModeSwitchClickListener implements View.OnClickListener {
    final SessionListAdapter owner;
    final int position;
    ModeSwitchClickListener(SessionListAdapter adapter, int position) { owner = adapter; this.position = position; }
    @Override public void onClick(View v) {
        if (owner.fragment instanceof SessionListNewFragment) {
            // A session whose file download has not succeeded opens the operation popup. After a
            // successful download, the click uploads the session instead.
            if (!owner.items.get(position).getSession().isDownloadFileSuccess()) {
                ((SessionListNewFragment) owner.fragment).showOperationPopup(position);
            } else {
                ((SessionListNewFragment) owner.fragment).uploadSession(position);
            }
        }
    }
}
