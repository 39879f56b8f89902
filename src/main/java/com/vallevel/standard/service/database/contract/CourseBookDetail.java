/*
 * A BookSummary extended with resolved tag objects and lesson decks, which copyFrom can build from
 * a BookLessonsResponse.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CourseBookDetail extends BookSummary {

    @Expose
    private List<TagResponse> bookTags;

    @Expose
    private List<Deck2> lessons;

    public List<TagResponse> getBookTags() {
        return this.bookTags;
    }

    public List<Deck2> getLessons() {
        return this.lessons;
    }

    /**
     * Copies the listed scalar fields and the start and end dates one by one, so a field added to
     * the summary must also be added here to be carried over.
     */
    public static CourseBookDetail copyFrom(BookLessonsResponse bookSummary) {
        CourseBookDetail result = new CourseBookDetail();
        result.title = bookSummary.title;
        result.no = bookSummary.no;
        result.subTitle = bookSummary.subTitle;
        result.author = bookSummary.author;
        result.image = bookSummary.image;
        result.color = bookSummary.color;
        result.logoMark = bookSummary.logoMark;
        result.description = bookSummary.description;
        result.ownerId = bookSummary.ownerId;
        result.schoolId = bookSummary.schoolId;
        result.sourceId = bookSummary.sourceId;
        result.status = bookSummary.status;
        result.isDistribute = bookSummary.isDistribute;
        result.lessonCount = bookSummary.lessonCount;
        result.tagsCount = bookSummary.tagsCount;
        result.clientShowResult = bookSummary.clientShowResult;
        result.isAllowEditAfterSubmit = bookSummary.isAllowEditAfterSubmit;
        result.correctImage = bookSummary.correctImage;
        result.correctAudio = bookSummary.correctAudio;
        result.inCorrectImage = bookSummary.inCorrectImage;
        result.inCorrectAudio = bookSummary.inCorrectAudio;
        result.isDownloadFileSuccess = bookSummary.isDownloadFileSuccess;
        result.isDownloadHalf = bookSummary.isDownloadHalf;
        result.setStartDate(bookSummary.getStartDate());
        result.setEndDate(bookSummary.getEndDate());

        // Each list is a new ArrayList, so adding to or removing from the copy leaves the source
        // list alone, though the elements are shared; a null source list gives an empty one rather
        // than null.
        result.bookTagIds = new ArrayList<>();
        if (bookSummary.bookTagIds != null)
            result.bookTagIds.addAll(bookSummary.bookTagIds);

        result.lessons = new ArrayList<>();
        if (bookSummary.getLessons() != null)
            result.lessons.addAll(bookSummary.getLessons());

        result.bookTags = new ArrayList<>();
        if (bookSummary.getBookTags() != null)
            result.bookTags.addAll(bookSummary.getBookTags());
        return result;
    }
}
