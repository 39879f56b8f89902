/*
 * Adds grade, school and teacher objects to the TeacherClass mapping. Each is saved as the
 * referenced row's Id, in the GradeId, SchoolId and TeacherId columns.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class TeacherClass extends TeacherClassBase {
    /**
     * All three references are declared canBeNull = false, so a table created from this mapping
     * has NOT NULL columns. Each object must be set before insert, since a null reference writes a
     * null Id that the column refuses.
     */
    @DatabaseField(foreign = true, canBeNull= false, foreignColumnName = "Id", columnName = "GradeId")
    private Grade GradeObj;

    @DatabaseField(foreign = true,canBeNull= false, foreignColumnName = "Id", columnName = "SchoolId")
    private School SchoolObj;

    @DatabaseField(foreign = true,canBeNull= false, foreignColumnName = "Id", columnName = "TeacherId")
    private Teacher TeacherObj;

    public Grade getGradeObj() {
        return GradeObj;
    }

    public School getSchoolObj() {
        return SchoolObj;
    }

    public Teacher getTeacherObj() {
        return TeacherObj;
    }

    public void setGradeObj(Grade gradeObj) {
        GradeObj = gradeObj;
    }

    public void setSchoolObj(School schoolObj) {
        SchoolObj = schoolObj;
    }

    public void setTeacherObj(Teacher teacherObj) {
        TeacherObj = teacherObj;
    }
}
