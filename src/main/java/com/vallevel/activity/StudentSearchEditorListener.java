/*
 * When the keyboard's search action is pressed, runs a search from the input and then hides the
 * keyboard.
 */
package com.vallevel.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class StudentSearchEditorListener implements TextView.OnEditorActionListener {
    final StudentListActivity_v2 activity;

    StudentSearchEditorListener(StudentListActivity_v2 studentListActivity_v2) {
        this.activity = studentListActivity_v2;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH, and other actions are ignored. Returning false leaves
        // the event unconsumed in every case.
        if (i == 3) {
            this.activity.searchFromInput();
            this.activity.hideKeyboard();
        }
        return false;
    }
}
