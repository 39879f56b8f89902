/*
 * Gson-mapped group record that extends ResponseBase with student and session counts, a title,
 * teacher and class ids, a default flag, the date it was added and a nested TeacherClass2. Every
 * field carries Expose, so all of them are read and written when Gson is limited to exposed
 * fields. The getters and setters copy values without checks.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class GroupResponse extends ResponseBase {

    @Expose
    private  int studentCount;

    @Expose
    private String title;

    @Expose
    private String teacherId;

    @Expose
    private String classId;

    @Expose
    private boolean isDefault;


    /**
     * Maps the JSON key class, which is a reserved word and cannot be a Java field name, onto
     * teacherClass.
     */
    @SerializedName("class")
    @Expose
    private TeacherClass2 teacherClass;

    @Expose
    private Date dateAdded;


    @Expose
    private int sessionCount;

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setTeacherClass(TeacherClass2 teacherClass) {
        this.teacherClass = teacherClass;
    }

    /**
     * Writes isDefault; the parameter is named aDefault because default is a reserved word.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getClassId() {
        return classId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDateAdded() {
        return dateAdded;
    }

    public TeacherClass2 getTeacherClass() {
        return teacherClass;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
