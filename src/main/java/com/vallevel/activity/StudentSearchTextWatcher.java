/*
 * Bridges the search field of StudentListActivity_v2 to the activity's delayed search: each text
 * change hands the current text to it as a SearchRunnable.
 */
package com.vallevel.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Schedules a student search 1000 ms after each change of the search text.
 */
class StudentSearchTextWatcher implements TextWatcher {
    final StudentListActivity_v2 activity;

    StudentSearchTextWatcher(StudentListActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // toString copies the text as it is at this change, so the runnable searches for exactly
        // what was typed then.
        activity.scheduleSearch(activity.new SearchRunnable(text.toString()), 1000L);
    }
}
