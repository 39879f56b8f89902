/*
 * Click handler for a NotAnsweredAdapter row: it passes the bound position and question to the
 * adapter's listener, and does nothing while no listener is set.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.domain.Question3;

class ItemClickListener implements View.OnClickListener {

    ItemClickListener(NotAnsweredAdapter a, int pos, Question3 item) {
        adapter = a;
        position = pos;
        this.item = item;
    }

    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.accept(position, item);
        }
    }

    final NotAnsweredAdapter adapter;
    final int position;
    final Question3 item;
}
