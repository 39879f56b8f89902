/*
 * Adds a required foreign Users object to the Connection row. It is stored as that user's Id in
 * the UserId column, which ConnectionBase also maps as text.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Object for Connection.
 *
 */
public class Connection extends ConnectionBase {

    /**
     * UserObj is foreign.
     */
    @DatabaseField(columnName = "UserId",
            foreign = true, canBeNull = false, foreignColumnName = "Id")
    private Users UserObj;


    public Users getUserObj() {
        return UserObj;
    }


    public void setUserObj(Users userObj) {
        UserObj = userObj;
    }

}
