/*
 * Runs when a question is picked. It closes the dialog and moves SessionContentV3Activity to the
 * item that findNextValidIndex returns when started one slot before the question's position. A
 * missing adapter, or a position outside 0 to getCount()-1, leaves the current item unchanged.
 */
package com.vallevel.activity;

import android.app.AlertDialog;

import com.vallevel.domain.IndexedConsumer;
import com.vallevel.domain.Question3;

import app.ui.list.SessionContentAdapter;

class SessionContentDismissListener2 implements IndexedConsumer<Question3> {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    SessionContentDismissListener2(SessionContentV3Activity activity, AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void accept(int index, Question3 question) {
        dialog.dismiss();

        int position = question.getPosition();
        SessionContentAdapter adapter = activity.contentAdapter;
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            // Example: a question at position 3 loads the item chosen by findNextValidIndex(2).
            activity.loadItemAt(activity.findNextValidIndex(position - 1));
        }
    }
}
