/*
 * Maps the ClassGroup table's own columns for ORMLite: the Id primary key, added and updated
 * dates, a name, a sequence number and the teacher's id as text. ClassGroup extends it with the
 * collections and the Teacher object built over these columns.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Object for ClassGroup.
 *
 */
@DatabaseTable(tableName = "ClassGroup")
public class ClassGroupBase {

    /**
     * PK.
     */
    @DatabaseField(id = true)
    protected String Id;


    /**
     * Kept as yyyy-MM-dd HH:mm:ss text, so milliseconds are lost: 16:30:00.500 reads back as
     * 16:30:00.000.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "DateAdded", format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;


    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "DateUpdated", format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;


    @DatabaseField
    protected String Name;


    /**
     * Sequence Number.
     */
    @DatabaseField
    protected int Sequence;


    /**
     * The same TeacherId column that ClassGroup's foreign TeacherObj maps; this field holds the
     * raw id text.
     */
    @DatabaseField
    protected String TeacherId;


    public Date getDateAdded() {
        return DateAdded;
    }


    public Date getDateUpdated() {
        return DateUpdated;
    }


    public String getId() {
        return Id;
    }


    public String getName() {
        return Name;
    }


    public int getSequence() {
        return Sequence;
    }


    public String getTeacherId() {
        return TeacherId;
    }


    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }


    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }


    public void setId(String id) {
        Id = id;
    }


    public void setName(String name) {
        Name = name;
    }


    public void setSequence(int sequence) {
        Sequence = sequence;
    }


    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

}
