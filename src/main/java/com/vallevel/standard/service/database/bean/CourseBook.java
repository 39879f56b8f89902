/*
 * Extends the course book columns with four lazy child collections that ORMLite fills when a
 * CourseBook is read through a Dao, and derives lessons, tags, counts and a teacher flag from
 * them. With eager = false, each pass over a collection or call to size goes back to the database.
 * getLessons keeps its first result in lessonList, while the tag and count methods recompute on
 * every call.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.ArrayList;
import java.util.List;

public class CourseBook extends CourseBookBase {
    @ForeignCollectionField(eager = false)
    private ForeignCollection<CourseBookTag> CourseBookTags;

    @ForeignCollectionField(eager = false)
    private ForeignCollection<Session> Sessions;

    @ForeignCollectionField(eager = false)
    private ForeignCollection<CourseBookTeacher> CourseBookTeachers;

    @ForeignCollectionField(eager = false)
    private ForeignCollection<CourseBookLesson> CourseBookLessons;

    /**
     * Not a database column; it stays null until getLessons first runs and is never cleared
     * afterwards, so a later setCourseBookLessons does not change what getLessons returns.
     */
    private java.util.List<Deck> lessonList;

    // Built once from the lesson links and cached
    public java.util.List<Deck> getLessons() {
        if (lessonList == null) {
            lessonList = new ArrayList<>();
            if (CourseBookLessons != null) {
                for (CourseBookLesson courseBookLesson : CourseBookLessons) {
                    // Links whose lesson object is null are skipped, so this list can be shorter
                    // than getLessonCount.
                    if (courseBookLesson.getLessonObj() != null)
                        lessonList.add(courseBookLesson.getLessonObj());
                }
            }
        }
        return lessonList;
    }


    public java.util.List<String> getBookTagIds() {
        List<String> tags = new ArrayList<>();
        if (this.CourseBookTags != null) {
            for (CourseBookTag courseBookTag : this.CourseBookTags) {
                // Only links with a tag object count, but the value added is the link's own TagId
                // column; for links with ids A, B, A the result is [A, B], because the contains
                // check drops repeats.
                if (courseBookTag.getTagObj() != null) {
                    String tag = courseBookTag.getTagId();
                    if (!tags.contains(tag)) {
                        tags.add(tag);
                    }
                }
            }
        }

        return tags;
    }

    public ForeignCollection<CourseBookLesson> getCourseBookLessons() {
        return CourseBookLessons;
    }

    public ForeignCollection<CourseBookTag> getCourseBookTags() {
        return CourseBookTags;
    }

    public ForeignCollection<CourseBookTeacher> getCourseBookTeachers() {
        return CourseBookTeachers;
    }

    /**
     * Counts every link, including ones that getLessons skips for a null lesson, and returns 0
     * when no collection was injected.
     */
    public int getLessonCount() {
        if (CourseBookLessons != null)
            return CourseBookLessons.size();
        else
            return 0;
    }

    public ForeignCollection<Session> getSessions() {
        return Sessions;
    }

    public int getTagCount() {
        if (CourseBookTags != null)
            return CourseBookTags.size();
        else
            return 0;
    }

    /**
     * Unlike getBookTagIds, this keeps duplicates, so a tag linked twice appears twice.
     */
    public java.util.List<Tag> getTags() {
        List<Tag> tags = new ArrayList<>();
        if (this.CourseBookTags != null) {
            for (CourseBookTag courseBookTag : this.CourseBookTags) {
                if (courseBookTag.getTagObj() != null)
                    tags.add(courseBookTag.getTagObj());
            }
        }

        return tags;
    }

    /**
     * True once at least one teacher link exists; a null or empty collection gives false.
     */
    public boolean IsDistribute() {
        return (CourseBookTeachers != null && CourseBookTeachers.size() > 0);
    }

    public void setCourseBookLessons(ForeignCollection<CourseBookLesson> courseBookLessons) {
        this.CourseBookLessons = courseBookLessons;
    }

    public void setCourseBookTags(ForeignCollection<CourseBookTag> courseBookTags) {
        this.CourseBookTags = courseBookTags;
    }

    public void setCourseBookTeachers(ForeignCollection<CourseBookTeacher> courseBookTeachers) {
        this.CourseBookTeachers = courseBookTeachers;
    }

    public void setSessions(ForeignCollection<Session> sessions) {
        this.Sessions = sessions;
    }
}
