/*
 * Row click handler for a SessionListNewFragment host. When the viewSessionPercentage flag is on
 * and the session is unlocked, it marks the session as viewed and locks it. In every case the
 * click is then passed to the fragment's onItemClick.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.domain.Session2;

class ViewPercentageClickListener implements View.OnClickListener {
    final SessionListAdapter owner;
    final int position;
    ViewPercentageClickListener(SessionListAdapter adapter, int position) { owner = adapter; this.position = position; }
    @Override public void onClick(View v) {
        if (owner.fragment instanceof SessionListNewFragment) {
            Session2 session = owner.items.get(position).getSession();
            // record the first open of the session when percentage tracking is enabled
            if (FeatureFlags.isEnabled("viewSessionPercentage") && !session.isLocked()) {
                // Editability is read before the lock is set, so the refresh decision uses the
                // session's state from before this click.
                boolean isEditable = session.isEditable();
                CoreUtils.markSessionViewed(session.getId2(), owner.context);
                // Once locked, the session skips this branch on later clicks, so marking happens
                // at most once per session object.
                session.setLocked(true);
                if (isEditable) {
                    // Only editable sessions trigger a list refresh and an activity refresh; other
                    // sessions are marked without any refresh.
                    owner.notifyDataSetChanged();
                    ((SessionListNewFragment) owner.fragment).notifyActivityRefresh();
                }
            }
            ((SessionListNewFragment) owner.fragment).onItemClick(position);
        }
    }
}
