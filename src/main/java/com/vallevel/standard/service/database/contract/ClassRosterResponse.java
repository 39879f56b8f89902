/*
 * Roster payload that adds a school, a teacher account and a student list to the inherited device
 * info; with no setters, these fields stay null unless filled from JSON.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ClassRosterResponse extends DeviceInfo {

    @Expose
    private SchoolInfo school;

    @Expose
    private TeacherAccount teacher;

    @Expose
    private List<Student2> students;

 public SchoolInfo getSchool() {
        return school;
    }

    public List<Student2> getStudents() {
        return students;
    }

    public TeacherAccount getTeacher() {
        return teacher;
    }
}
