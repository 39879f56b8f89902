/*
 * Puts downloaded books before others; compare looks only at the download flags and returns -1, 0
 * or 1, so books with the same flag tie.
 */
package com.vallevel.standard.service.activity.coursebook;

import com.vallevel.standard.service.database.contract.CourseBookSimpleResponse;

import java.util.Comparator;

class DownloadedFirstComparator implements Comparator<CourseBookSimpleResponse> {
    final CourseBookListAdapter owner;

    DownloadedFirstComparator(CourseBookListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(CourseBookSimpleResponse lhs, CourseBookSimpleResponse rhs) {
        return ((lhs.isDownloaded() ? 0 : 1) - (rhs.isDownloaded() ? 0 : 1));
    }
}
