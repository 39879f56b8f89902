/*
 * Bundles the data returned by a sync: school settings, localization bundles, root
 * CompositeQuestion nodes, session data, a string resource map, profiles and students. The class
 * has getters only, so the values come from deserialization. Any list or map is null when the data
 * omits it.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class SyncResponse {
    @Expose
    private SchoolInfo school;
    @Expose
    private List<LocalizationBundle> languages;
    @Expose
    private List<CompositeQuestion> contents;
    @Expose
    private SessionResponse session;
    @Expose
    private HashMap<String, String> resources;
    @Expose
    private List<NameValue> profiles;
    @Expose
    private List<Student2> students;

    public List<CompositeQuestion> getContents() {
        return contents;
    }

    public List<LocalizationBundle> getLanguages() {
        return languages;
    }

    public List<NameValue> getProfiles() {
        return profiles;
    }

    public HashMap<String, String> getResources() {
        return resources;
    }

    public SchoolInfo getSchool() {
        return school;
    }

    public SessionResponse getSession() {
        return session;
    }

    public List<Student2> getStudents() {
        return students;
    }
}
