package com.vallevel.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Schedules a certificate search 1000 ms after each change of the search text.
 */
class SearchTextWatcher implements TextWatcher {
    final CertificateListActivity activity;

    SearchTextWatcher(CertificateListActivity activity) {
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
        // SearchRunnable applies its text only while it is still the latest one.
        activity.appliedQuery = text.toString();
        // Every keystroke posts a task. Typing "abc" quickly posts three, and only the one for
        // "abc" searches, 1000 ms after the last key.
        activity.schedule(activity.new SearchRunnable(text.toString()), 1000L);
    }
}
