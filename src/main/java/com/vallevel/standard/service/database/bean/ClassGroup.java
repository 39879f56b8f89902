/*
 * Extends the ClassGroup row mapping with two lazy foreign collections, holding the ClassGroupLink
 * and Session rows whose foreign field refers to this group, and with a foreign Teacher object
 * stored through the TeacherId column.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

/**
 * Object for ClassGroup.
 *
 */
public class ClassGroup extends ClassGroupBase {

    /**
     * Lazy, so ORMLite fills this with a collection that queries the ClassGroupLink table each
     * time it is iterated, instead of loading the rows together with the group.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<ClassGroupLink> ClassGroupLinks;


    @ForeignCollectionField(eager = false)
    private ForeignCollection<Session> Sessions;


    /**
     * Teacher object.
     */
    @DatabaseField(columnName = "TeacherId",
            foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Teacher TeacherObj;


    public ForeignCollection<ClassGroupLink> getClassGroupLinks() {
        return ClassGroupLinks;
    }


    public ForeignCollection<Session> getSessions() {
        return Sessions;
    }


    public Teacher getTeacherObj() {
        return TeacherObj;
    }


    public void setClassGroupLinks(ForeignCollection<ClassGroupLink> classGroupLinks) {
        ClassGroupLinks = classGroupLinks;
    }


    public void setSessions(ForeignCollection<Session> sessions) {
        Sessions = sessions;
    }


    public void setTeacherObj(Teacher teacherObj) {
        TeacherObj = teacherObj;
    }

}
