/*
 * Extends DeviceInfo with a classroom's course books, students and teacher, read through getters
 * that return the stored objects as they are. A field missing from parsed JSON stays null, so
 * callers must check the lists before iterating.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ClassroomResponse extends DeviceInfo {

    @Expose
    private List<BookLessonsResponse> courseBooks;

    @Expose
    private List<Student2> students;

    @Expose
    private TeacherAccount teacher;

    public List<BookLessonsResponse> getCourseBooks() {
        return courseBooks;
    }

    public List<Student2> getStudents() {
        return students;
    }

    public TeacherAccount getTeacher() {
        return teacher;
    }
}
