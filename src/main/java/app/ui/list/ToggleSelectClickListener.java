/*
 * Row click handler that calls the adapter's onSessionClicked only when the session at its
 * captured position is interactive or live.
 */
package app.ui.list;

import android.view.View;

class ToggleSelectClickListener implements View.OnClickListener {
    final SessionListAdapter owner;
    final int position;
    ToggleSelectClickListener(SessionListAdapter adapter, int position) { owner = adapter; this.position = position; }
    @Override public void onClick(View v) {
        if (owner.items.get(position).getSession().isInteractiveOrLive(owner.context))
            owner.onSessionClicked(position);
    }
}
