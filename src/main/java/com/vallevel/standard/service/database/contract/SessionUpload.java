/*
 * Describes one session result being uploaded: the session and student ids, how much of the
 * session was completed and when the upload happened. It has setters only.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class SessionUpload {
    public void setCompletePercentage(float completePercentage) {
        this.completePercentage = completePercentage;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDateUpload(Date dateUpload) {
        this.dateUpload = dateUpload;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * A float with no range check, so this class does not decide whether the value is a 0–1
     * fraction or a 0–100 percentage.
     */
    @Expose
    private float completePercentage;
    @Expose
    private String sessionId;
    @Expose
    private Date dateUpload;
    @Expose
    private String studentId;
}
