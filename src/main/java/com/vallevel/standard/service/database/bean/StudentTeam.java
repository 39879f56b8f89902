/*
 * Maps the StudentTeam table, which links a student Id to a team Id along with audit names,
 * timestamps and an ordering number. It holds plain string keys only. Since no field is marked as
 * the ORMLite id, rows are read and removed through queries on these columns rather than by key.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "StudentTeam")
public class StudentTeam {

    @DatabaseField
    private String AddedBy;

    /**
     * Written as text by the yyyy-MM-dd HH:mm:ss pattern, so fractions of a second are lost on a
     * round trip.
     */
    @DatabaseField (dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
    private Date DateAdded;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    private Date DateUpdated;

    /**
     * Stored as 0 unless set, since an int cannot hold null.
     */
    @DatabaseField
    private int Sequence;

    @DatabaseField
    private String StudentId;

    @DatabaseField
    private String TeamId;

    @DatabaseField
    private String UpdatedBy;

    public String getAddedBy() {
        return AddedBy;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public int getSequence() {
        return Sequence;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getTeamId() {
        return TeamId;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setTeamId(String teamId) {
        TeamId = teamId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
