/*
 * Long-press handler for a SessionListAdapter row. It opens the operation popup at its captured
 * position, but only when the host is a SessionListNewFragment.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class FragmentLongPressListener implements View.OnLongClickListener {
    final SessionListAdapter owner;
    final int position;
    FragmentLongPressListener(SessionListAdapter adapter, int position) { owner = adapter; this.position = position; }
    @Override public boolean onLongClick(View v) {
        if (owner.fragment instanceof SessionListNewFragment) {
            ((SessionListNewFragment) owner.fragment).showOperationPopup(position);
        }
        // Returns true for every host, so the long press is always consumed.
        return true;
    }
}
