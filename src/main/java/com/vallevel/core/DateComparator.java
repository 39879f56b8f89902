/*
 * Orders CourseBookSimpleResponse items by updated time, counting a null item as time zero, oldest
 * first when ascending and newest first otherwise.
 */
package com.vallevel.core;

import com.vallevel.domain.CourseBookSimpleResponse;

import java.util.Comparator;

final class DateComparator implements Comparator<CourseBookSimpleResponse> {
    final boolean ascending;

    DateComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(CourseBookSimpleResponse first, CourseBookSimpleResponse second) {
        long firstTime = 0;
        long secondTime = 0;

        if (first != null) {
            firstTime = first.getDateUpdatedTime();
        }

        if (second != null) {
            secondTime = second.getDateUpdatedTime();
        }

        // With ascending true, first at 100 and second at 200 returns -1, so first sorts earlier.
        if (secondTime > firstTime) {
            return (ascending) ? -1 : 1;
        } else if (secondTime < firstTime) {
            return (!ascending) ? -1 : 1;
        }

        return 0;
    }
}
