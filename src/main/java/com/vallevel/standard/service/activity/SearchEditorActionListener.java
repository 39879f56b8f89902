/*
 * Runs the course book search when the keyboard's search action is pressed, then hides the
 * keyboard. Other editor actions do nothing here.
 */
package com.vallevel.standard.service.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CourseBookListActivity activity;

    SearchEditorActionListener(CourseBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.onGoClicked();

            // 隐藏软键盘
            activity.hideKeyboard();
        }

        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
