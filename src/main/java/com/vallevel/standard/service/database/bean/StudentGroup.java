/*
 * Adds object references to the StudentGroup mapping, so ORMLite reads and writes the group and
 * student links as Group and Student objects, each stored by its Id value.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class StudentGroup extends StudentGroupBase {

    /**
     * Saved as the referenced Group's Id in the GroupId column, which StudentGroupBase also maps
     * as a plain string; ORMLite declares the column NOT NULL when it creates the table.
     */
    @DatabaseField(canBeNull= false, foreign = true, foreignColumnName = "Id", columnName = "GroupId")
    private Group GroupObj;

    @DatabaseField(canBeNull= false, foreign = true, foreignColumnName = "Id", columnName = "StudentId")
    private Student StudentObj;

    public Group getGroupObj() {
        return GroupObj;
    }

    public Student getStudentObj() {
        return StudentObj;
    }



    public void setGroupObj(Group groupObj) {
        GroupObj = groupObj;
    }

    public void setStudentObj(Student studentObj) {
        StudentObj = studentObj;
    }
}
