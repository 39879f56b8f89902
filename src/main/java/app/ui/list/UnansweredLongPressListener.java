/*
 * Long-press handler that opens the operation popup on a SessionListNewFragment host, but only for
 * sessions that are neither interactive nor live.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class UnansweredLongPressListener implements View.OnLongClickListener {
    final SessionListAdapter owner;
    final int position;
    UnansweredLongPressListener(SessionListAdapter adapter, int position) { owner = adapter; this.position = position; }
    @Override public boolean onLongClick(View v) {
        if (owner.fragment instanceof SessionListNewFragment) {
            if (!owner.items.get(position).getSession().isInteractiveOrLive(owner.context))
                ((SessionListNewFragment) owner.fragment).showOperationPopup(position);
        }
        // Returns true in every case, so the long press is consumed even when no popup opens.
        return true;
    }
}
