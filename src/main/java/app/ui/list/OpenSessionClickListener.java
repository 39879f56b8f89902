package app.ui.list;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

/**
 * Asks the session list fragment to add the session at this position to the calendar.
 */
class OpenSessionClickListener implements View.OnClickListener {
    final SessionListAdapter owner;
    final int position;
    OpenSessionClickListener(SessionListAdapter adapter, int position) { owner = adapter; this.position = position; }
    @Override public void onClick(View v) {
        // Does nothing when the owner's fragment is another type.
        if (owner.fragment instanceof SessionListNewFragment) {
            ((SessionListNewFragment) owner.fragment).addToCalendar(position);
        }
    }
}
