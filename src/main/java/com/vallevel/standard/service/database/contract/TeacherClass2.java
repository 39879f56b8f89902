/*
 * Describes one teacher's class: the grade, start and end dates, school, class name, teacher id
 * and name, and a student count, on top of ResponseBase. The dates are java.util.Date values, and
 * nothing here checks that the start comes before the end.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class TeacherClass2 extends ResponseBase {
    public void setGrade(NameResponse grade) {
        this.grade = grade;
    }

    /**
     * The grade is a NameResponse object rather than a plain string, so its contents come from
     * that type.
     */
    @Expose
    private NameResponse grade;
    @Expose
    private Date endDate;
    @Expose
    private Date startDate;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    @Expose
    private String schoolId;
    /**
     * Has no setter or getter in this class, so it is filled and read only through serialization.
     */
    @Expose
    private int studentCount;
    @Expose
    private String teacherClassName;
    @Expose
    private String teacherId;

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setTeacherClassName(String teacherClassName) {
        this.teacherClassName = teacherClassName;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public NameResponse getGrade() {
        return grade;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Has a setter but no getter here, unlike teacherId.
     */
    @Expose
    private String teacherName;

    public String getSchoolId() {
        return schoolId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getTeacherClassName() {
        return teacherClassName;
    }

    public String getTeacherId() {
        return teacherId;
    }
}
