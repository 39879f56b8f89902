package com.vallevel.standard.service.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again shortly after the search text stops changing; each change replaces the pending
 * search.
 */
class SearchTextWatcher implements TextWatcher {
    final CourseBookListActivity activity;

    SearchTextWatcher(CourseBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing "abc" within 500 ms of each key runs a single search for "abc". toString copies
        // the text, because the Editable keeps changing.
        activity.scheduleTask(activity.new DeferredRefreshRunnable(s.toString()), 500);
    }
}
