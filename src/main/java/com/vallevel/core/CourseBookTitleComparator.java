package com.vallevel.core;

import com.vallevel.domain.CourseBookSimpleResponse;

import java.util.Comparator;

/**
 * Comparator that sorts course books by title ignoring case.
 */
final class CourseBookTitleComparator implements Comparator<CourseBookSimpleResponse> {

    @Override
    public int compare(CourseBookSimpleResponse a, CourseBookSimpleResponse b) {
        // Titles are compared case-insensitively; a null title on either side throws.
        return a.getTitle().compareToIgnoreCase(b.getTitle());
    }
}
