/*
 * Click handler that asks a SessionListNewFragment host to download the session at its captured
 * position. Any other host ignores the click.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class SecondaryActionClickListener implements View.OnClickListener {
    final SessionListAdapter owner;
    final int position;
    SecondaryActionClickListener(SessionListAdapter adapter, int position) { owner = adapter; this.position = position; }
    @Override public void onClick(View v) {
        if (owner.fragment instanceof SessionListNewFragment) {
            ((SessionListNewFragment) owner.fragment).downloadSession(position);
        }
    }
}
