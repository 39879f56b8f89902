/*
 * Maps the UserClaim table, where each row is one claim type and value attached to a user Id. Its
 * int Id is an ordinary column rather than an ORMLite id or generated key, so it is stored as 0
 * unless the caller sets it.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserClaim")
public class UserClaim {

    @DatabaseField
    private String ClaimType;

    @DatabaseField
    private String ClaimValue;

    @DatabaseField
    private int Id;

    @DatabaseField
    private String UserId;

    public String getClaimType() {
        return ClaimType;
    }

    public String getClaimValue() {
        return ClaimValue;
    }

    public int getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setClaimType(String claimType) {
        ClaimType = claimType;
    }

    public void setClaimValue(String claimValue) {
        ClaimValue = claimValue;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
