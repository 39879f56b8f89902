/*
 * Describes a class group: its name, class and student counts, teacher id, member class ids, date
 * added and an embedded teacher account. Setters fill most values, while only the name and the
 * teacher are read back here.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class ClassGroup2 extends ResponseBase {
    @Expose
    private String name;
    @Expose
    private int classCount;
    @Expose
    private int studentCount;
    @Expose
    private String teacherId;
    @Expose
    private List<String> classIds;
    @Expose
    private Date dateAdded;
    @Expose
    private TeacherAccount teacher;

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getName() {
        return name;
    }

    public TeacherAccount getTeacher() {
        return teacher;
    }
}
