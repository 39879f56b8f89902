package app.ui.list;

import android.view.View;

/**
 * Click listener that does nothing; the adapter reference is held but unused.
 */
class PassiveClickListener implements View.OnClickListener {
    final SessionListAdapter owner;
    PassiveClickListener(SessionListAdapter adapter) { owner = adapter; }
    @Override public void onClick(View v) { }
}
