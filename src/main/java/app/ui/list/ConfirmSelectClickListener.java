/*
 * Row click handler for SessionListAdapter. It calls the adapter's onSessionClicked only when the
 * session at its captured position is interactive or live, and ignores other clicks.
 */
package app.ui.list;

import android.view.View;

class ConfirmSelectClickListener implements View.OnClickListener {
    final SessionListAdapter owner;
    final int position;
    ConfirmSelectClickListener(SessionListAdapter adapter, int position) { owner = adapter; this.position = position; }
    @Override public void onClick(View v) {
        if (owner.items.get(position).getSession().isInteractiveOrLive(owner.context))
            owner.onSessionClicked(position);
    }
}
