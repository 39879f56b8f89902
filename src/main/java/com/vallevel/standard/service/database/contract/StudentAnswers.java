/*
 * Pairs one student with that student's list of answers; the setters and getters pass the same
 * references in and out without copying.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StudentAnswers {
    public void setStudent(Student2 student) {
        this.student = student;
    }

    public void setAnswers(List<Answer2> answers) {
        this.answers = answers;
    }

    @Expose
    private Student2 student;
    @Expose
    private List<Answer2> answers;

    public Student2 getStudent() {
        return student;
    }

    public List<Answer2> getAnswers() {
        return answers;
    }
}
