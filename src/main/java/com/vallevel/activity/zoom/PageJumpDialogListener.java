/*
 * Handles picking a question in the page-jump dialog: it closes the dialog, then moves the
 * activity to a page based on that question's position.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import com.vallevel.domain.IndexedConsumer;
import com.vallevel.domain.Question3;

class PageJumpDialogListener implements IndexedConsumer<Question3> {
	
	final SessionContentV3Activity activity;
	final AlertDialog dialog;
	
	PageJumpDialogListener(SessionContentV3Activity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void accept(int index, Question3 question) {
		dialog.dismiss();
		int page = question.getPosition();
		// The adapter must be non-null and the position must be in 0..getCount()-1, or the dialog
		// is only dismissed.
		if (activity.adapter != null && page >= 0 && page < activity.adapter.getCount()) {
            // findNextIndex gets page - 1, and its result is what gets selected; for example,
            // position 3 with 5 pages passes 2.
            activity.selectQuestion(activity.findNextIndex(page - 1));
        }
	}
	
}
