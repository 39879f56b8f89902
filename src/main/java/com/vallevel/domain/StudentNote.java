/*
 * Holds a student's note on a session and can be built from a StudentAnswer, copying its id,
 * session, student, content, attachement, answerd, starred and date fields.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * REST domain object for a student's note on a session.
 */
public class StudentNote {
    @Expose
    private String id;
    @Expose
    private String sessionId;
    @Expose
    private String studentId;
    @Expose
    private String studentName;
    @Expose
    private String content;
    @Expose
    private String attachement;
    @Expose
    private String answerd;
    @Expose
    private String starred;
    @Expose
    private String dateAdded;

    private boolean selected = false;

    public StudentNote() {

    }

    /**
     * Copies the answer's values field by field at construction time, so later changes to the
     * answer's fields are not reflected in the note.
     */
    public StudentNote(StudentAnswer studentAnswer) {
        id = studentAnswer.getId();
        sessionId = studentAnswer.getSessionId();
        studentId = studentAnswer.getStudentId();
        studentName = studentAnswer.getStudentName();
        content = studentAnswer.getContent();
        attachement = studentAnswer.getAttachement();
        answerd = studentAnswer.getAnswerd();
        starred = studentAnswer.getStarred();
        dateAdded = studentAnswer.getDateAdded();
    }

    public String getContent(){
        return content;
    }

    public void setSelected(boolean selected){ this.selected = selected; }

    public String getId(){
        return id;
    }

    public boolean isSelected(){
        return selected;
    }
}
