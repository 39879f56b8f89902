/*
 * Adds a school and its localization bundles to the inherited device info; it has no setters, so
 * the two fields are set only when JSON is read into it.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class LanguageSchoolResponse extends DeviceInfo {

    @Expose
    private SchoolInfo school;

    @Expose
    private List<LocalizationBundle> languages;

    public List<LocalizationBundle> getLanguages() {
        return languages;
    }

    public SchoolInfo getSchool() {
        return school;
    }
}
