package com.vallevel.core;

import app.ui.list.SessionListAdapter;

import java.util.Comparator;

/**
 * Orders list rows by session title, ignoring case; a missing title sorts first.
 */
class CaseInsensitiveComparator implements Comparator<SessionListAdapter.SessionItem> {

    @Override
    public int compare(SessionListAdapter.SessionItem first, SessionListAdapter.SessionItem second) {
        // A null title counts as "", so it sorts before every non-empty title and ties with empty
        // ones. A null item or session throws.
        String a = first.getSession().getTitle() == null ? "" : first.getSession().getTitle();
        String b = second.getSession().getTitle() == null ? "" : second.getSession().getTitle();
        return a.compareToIgnoreCase(b);
    }
}
