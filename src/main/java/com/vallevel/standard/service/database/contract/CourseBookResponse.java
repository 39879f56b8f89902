/*
 * A BookSummary with tag objects, lesson decks and an intro page, plus the numeric status codes of
 * a course book.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CourseBookResponse extends BookSummary {

    @Expose
    private List<TagResponse> bookTags;

    public void setBookTags(List<TagResponse> bookTags) {
        this.bookTags = bookTags;
    }

    public void setLessons(List<Deck2> lessons) {
        this.lessons = lessons;
    }

    @Expose
    private String introPage;



    @Expose
    private List<Deck2> lessons;

    public enum CourseBookStatus {
        New(1),
        Published(5),
        Assigned(100);

        public int value;
        CourseBookStatus(int status) {
            this.value = status;
        }

        /**
         * Maps the numeric code back to a constant: 1 gives New, 5 Published, 100 Assigned, and
         * any other number, such as 2, gives null, so callers must check.
         */
        public static CourseBookStatus valueOf(int status) {
            switch (status) {
                case 1: return New;
                case 5: return Published;
                case 100: return Assigned;
            }
            return null;
        }
    }
}
