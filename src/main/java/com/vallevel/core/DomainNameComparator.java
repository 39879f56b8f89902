package com.vallevel.core;

import com.vallevel.domain.Tag2;

import java.util.Comparator;

/**
 * Comparator that sorts Tag2 items by name ignoring case.
 */
final class DomainNameComparator implements Comparator<Tag2> {

    @Override
    public int compare(Tag2 t, Tag2 t1) {
        // Names are compared case-insensitively; a null name throws.
        return t.getName().compareToIgnoreCase(t1.getName());
    }
}
