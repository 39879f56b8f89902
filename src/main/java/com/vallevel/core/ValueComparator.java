package com.vallevel.core;

import app.ui.list.SessionListAdapter;

import java.util.Comparator;

/**
 * Orders list rows by their sort key, in load order when sorted is true and reversed otherwise.
 */
class ValueComparator implements Comparator<SessionListAdapter.SessionItem> {
    final boolean sorted;

    ValueComparator(boolean sorted) {
        this.sorted = sorted;
    }

    @Override
    public int compare(SessionListAdapter.SessionItem first, SessionListAdapter.SessionItem second) {
        int result = Integer.compare(first.getSortKey(), second.getSortKey());
        // With sorted false the order is reversed, so the highest sort key comes first; equal keys
        // stay equal either way.
        return sorted ? result : -result;
    }
}
