/*
 * Adds a required foreign ClassGroup to the link row, stored as the group's Id in the ClassGroupId
 * column. This field is what lets ClassGroup's lazy collection find its links.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Object for ClassGroupLink.
 *
 */
public class ClassGroupLink extends ClassGroupLinkBase {

    /**
     * Foreign.
     */
    @DatabaseField(columnName = "ClassGroupId",
            foreign = true, canBeNull = false, foreignColumnName = "Id")
    private ClassGroup ClassGroupObj;


    public ClassGroup getClassGroupObj() {
        return ClassGroupObj;
    }


    public void setClassGroupObj(ClassGroup classGroupObj) {
        ClassGroupObj = classGroupObj;
    }

}
