/*
 * Maps the Culture table, one row per Id holding a Name, a Value and a Culture string, scoped by
 * SchoolId; its accessors only read and write fields.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Culture")
public class CultureBase {
    @DatabaseField
    protected String Name;

    @DatabaseField
    protected String Value;

    @DatabaseField
    protected String Culture;

    /**
     * The only primary key, assigned by the caller; the other four columns may repeat across rows,
     * since none is marked unique.
     */
    @DatabaseField(id = true)
    protected String Id;

    @DatabaseField
    protected String SchoolId;

    public String getCulture() {
        return Culture;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getValue() {
        return Value;
    }

    public void setCulture(String culture) {
        Culture = culture;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setValue(String value) {
        Value = value;
    }
}
