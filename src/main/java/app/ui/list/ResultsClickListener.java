/*
 * Click handler that starts the session results screen for its row's session. It passes the
 * session's id, the current user's id, and whether the session is portrait.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.EQLApplication;

class ResultsClickListener implements View.OnClickListener {
    final SessionListAdapter owner;
    final int position;
    ResultsClickListener(SessionListAdapter adapter, int position) { owner = adapter; this.position = position; }
    @Override public void onClick(View v) {
        // No host-type check is made here; the adapter's context is used directly to start the
        // screen.
        ActivityStart.StartSessionResultsActivity(owner.context, owner.items.get(position).getSession().getId2(),
                EQLApplication.getInstance().getUserInfo().getId(),
                owner.items.get(position).getSession().isPortrait());
    }
}
