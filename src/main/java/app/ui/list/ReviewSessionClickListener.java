/*
 * Click handler that asks a SessionListNewFragment host to add the session at the captured
 * position to the calendar. Any other host ignores the click.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class ReviewSessionClickListener implements View.OnClickListener {
    final SessionListAdapter owner;
    final int position;
    ReviewSessionClickListener(SessionListAdapter adapter, int position) { owner = adapter; this.position = position; }
    @Override public void onClick(View v) {
        if (owner.fragment instanceof SessionListNewFragment) {
            ((SessionListNewFragment) owner.fragment).addToCalendar(position);
        }
    }
}
