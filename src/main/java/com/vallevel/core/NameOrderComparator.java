/*
 * Compares two labelled items by label without regard to case; a null label on either side throws.
 */
package com.vallevel.core;

import com.vallevel.domain.Labelled;

import java.util.Comparator;

/**
 * Orders groups by label, ignoring case.
 */
class NameOrderComparator implements Comparator<Labelled> {

    @Override
    public int compare(Labelled first, Labelled second) {
        return first.getLabel().compareToIgnoreCase(second.getLabel());
    }
}
