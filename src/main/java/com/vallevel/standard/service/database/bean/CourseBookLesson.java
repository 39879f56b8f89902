/*
 * Links one course book to one lesson deck, adding foreign object fields to the plain id columns
 * of its base.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class CourseBookLesson extends CourseBookLessonBase {
    /**
     * Both references become NOT NULL columns when ORMLite creates the table, and each loads
     * holding only the Id unless refreshed.
     */
    @DatabaseField(foreign = true, columnName = "CourseBookId", canBeNull = false, foreignColumnName = "Id")
    private CourseBook CourseBookObj;

    @DatabaseField(foreign = true, columnName = "LessonId", canBeNull = false, foreignColumnName = "Id")
    private Deck LessonObj;

    public CourseBook getCourseBookObj() {
        return CourseBookObj;
    }

    public Deck getLessonObj() {
        return LessonObj;
    }

    public void setCourseBookObj(CourseBook courseBookObj) {
        CourseBookObj = courseBookObj;
    }

    public void setLessonObj(Deck lessonObj) {
        LessonObj = lessonObj;
    }
}
