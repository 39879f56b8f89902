/*
 * Adds object references to the Teacher mapping for the school and the user account. Each is
 * stored by the referenced row's Id, in the SchoolId and UserId columns that TeacherBase also maps
 * as strings.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class Teacher extends TeacherBase {

    /**
     * Without foreign auto-refresh, a loaded Teacher holds a School with only its Id filled until
     * that School is refreshed through its own Dao.
     */
    @DatabaseField(foreign = true,maxForeignAutoRefreshLevel= 20, foreignColumnName = "Id", columnName = "SchoolId")
    private School SchoolObj;

    @DatabaseField(foreign = true,maxForeignAutoRefreshLevel= 20, foreignColumnName = "Id", columnName = "UserId")
    private Users UserObj;

    public School getSchoolObj() {
        return SchoolObj;
    }

    public Users getUserObj() {
        return UserObj;
    }

    public void setSchoolObj(School schoolObj) {
        SchoolObj = schoolObj;
    }

    public void setUserObj(Users userObj) {
        UserObj = userObj;
    }
}
