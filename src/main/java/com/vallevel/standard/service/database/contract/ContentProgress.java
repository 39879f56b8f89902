/*
 * Records which content a student reached in a session, and builds a per-record JSON file name
 * from those three ids.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.common.sdcard.ZipTool;
import com.google.gson.annotations.Expose;

public class ContentProgress {

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Expose
    private String contentId;

    /**
     * Joins ZipTool.historiesDir and the three ids with underscores, e.g. session "s1", student
     * "u2" and content "c3" give historiesDir + "_s1_u2_c3.json"; a null id appears as the text
     * "null".
     */
    public String getFileName() {
        return ZipTool.historiesDir + "_" + getSessionId() + "_" + getStudentId() + "_" + getContentId() + ".json";
    }

    @Expose
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Expose
    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
