/*
 * Groups one lesson: its deck, its session and the question contents the session covers.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class LessonBlock {
    @Expose
    private List<CompositeQuestion> contents;

    public void setSession(SessionResponse session) {
        this.session = session;
    }

    public void setLesson(Deck2 lesson) {
        this.lesson = lesson;
    }

    @Expose
    private SessionResponse session;
    /**
     * Has a setter but no getter in this class, unlike session and contents.
     */
    @Expose
    private Deck2 lesson;

    public void setContents(List<CompositeQuestion> contents) {
        this.contents = contents;
    }

    public List<CompositeQuestion> getContents() {
        return contents;
    }

    public SessionResponse getSession() {
        return session;
    }
}
