/*
 * Maps the StudentTeacherClass table as a bare pair of string keys linking a student to a teacher
 * class, with no id field, audit columns or object references.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "StudentTeacherClass")
public class StudentTeacherClass {

    @DatabaseField
    private String StudentId;

    @DatabaseField
    private String TeacherClassId;

    public String getStudentId() {
        return StudentId;
    }

    public String getTeacherClassId() {
        return TeacherClassId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setTeacherClassId(String teacherClassId) {
        TeacherClassId = teacherClassId;
    }
}
