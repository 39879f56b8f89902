/*
 * DeviceInfo extended with a SchoolInfo record, returned as stored.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class ProfileResponse extends DeviceInfo {

    @Expose
    private SchoolInfo school;

    public SchoolInfo getSchool() {
        return school;
    }
}
