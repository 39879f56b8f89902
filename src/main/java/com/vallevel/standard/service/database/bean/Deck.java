/*
 * Extends DeckBase with four lazy child collections that ORMLite fills when a Deck is read through
 * a Dao: shares, contents, course book links and sessions.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.ForeignCollectionField;

public class Deck extends DeckBase {
    @ForeignCollectionField(eager = false)
    private ForeignCollection<DeckShare> DeckShares;

    @ForeignCollectionField(eager = false)
    private ForeignCollection<DeckContent> DeckContents;

    /**
     * Holds the CourseBookLesson rows whose LessonId points at this deck, the reverse side of
     * CourseBook.getLessons.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<CourseBookLesson> CourseBookLessons;

    @ForeignCollectionField(eager = false)
    private ForeignCollection<Session> Sessions;

    /**
     * Returns 0 when the collection was never injected; otherwise, size on a lazy collection reads
     * through the database on each call.
     */
    public int getContentCount() {
        if (DeckContents != null)
            return DeckContents.size();
        else
            return 0;
    }

    public ForeignCollection<CourseBookLesson> getCourseBookLessons() {
        return CourseBookLessons;
    }

    public ForeignCollection<DeckContent> getDeckContents() {
        return DeckContents;
    }

    public ForeignCollection<DeckShare> getDeckShares() {
        return DeckShares;
    }

    public ForeignCollection<Session> getSessions() {
        return Sessions;
    }

    public void setCourseBookLessons(ForeignCollection<CourseBookLesson> courseBookLessons) {
        this.CourseBookLessons = courseBookLessons;
    }

    public void setDeckContents(ForeignCollection<DeckContent> deckContents) {
        this.DeckContents = deckContents;
    }

    public void setDeckShares(ForeignCollection<DeckShare> deckShares) {
        this.DeckShares = deckShares;
    }

    public void setSessions(ForeignCollection<Session> sessions) {
        this.Sessions = sessions;
    }
}
