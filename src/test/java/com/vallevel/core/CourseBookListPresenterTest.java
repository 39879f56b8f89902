/*
 * Checks the course book list's static sort with two books that differ only in their update time.
 * Both go in as a mutable list in oldest-first order, so a sort that left them unchanged would
 * fail. No tags are given, so both books should land under the empty "uncategorized" tag in the
 * groups map, which is then read by that same key.
 */
package com.vallevel.core;

import static org.junit.Assert.assertEquals;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.Tag2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The course book list's sort: mode 11 puts the latest updated book first.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseBookListPresenterTest {
    @Test
    public void theNewestFirstSortPutsTheLatestUpdatedBookFirst() {
        CourseBookSimpleResponse older = book("2024-01-05T08:00:00.000Z");
        CourseBookSimpleResponse newer = book("2024-09-02T08:00:00.000Z");
        List<CourseBookSimpleResponse> books = new ArrayList<>(Arrays.asList(older, newer));
        HashMap<Tag2, List<CourseBookSimpleResponse>> groups = new HashMap<>();
        // The test passes this same instance to the sort and reads the group back with it.
        Tag2 uncategorized = new Tag2("", "", "", "");

        CourseBookListPresenter.applySortOption(11, books, new ArrayList<Tag2>(), groups, new ArrayList<Tag2>(),
                uncategorized, RuntimeEnvironment.getApplication());

        assertEquals(Arrays.asList(newer, older), groups.get(uncategorized));
    }

    /**
     * Sets only the update time, an ISO-8601 UTC string, so the sort has nothing else to order the
     * books by.
     */
    private static CourseBookSimpleResponse book(String dateUpdated) {
        CourseBookSimpleResponse book = new CourseBookSimpleResponse();
        book.setDateUpdated(dateUpdated);
        return book;
    }
}
