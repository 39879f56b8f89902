/*
 * Links a course book to a teacher through foreign object fields stored in the TeacherId and
 * CourseBookId columns.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class CourseBookTeacher extends CourseBookTeacherBase {
    /**
     * A CourseBook counts as distributed, per IsDistribute, once any such link exists for it.
     */
    @DatabaseField(foreign = true, columnName = "TeacherId", canBeNull = false, foreignColumnName = "Id")
    private Teacher TeacherObj;

    @DatabaseField(foreign = true, columnName = "CourseBookId", canBeNull = false, foreignColumnName = "Id")
    private CourseBook CourseBookObj;

    public CourseBook getCourseBookObj() {
        return CourseBookObj;
    }

    public Teacher getTeacherObj() {
        return TeacherObj;
    }

    public void setCourseBookObj(CourseBook courseBookObj) {
        CourseBookObj = courseBookObj;
    }

    public void setTeacherObj(Teacher teacherObj) {
        TeacherObj = teacherObj;
    }
}
