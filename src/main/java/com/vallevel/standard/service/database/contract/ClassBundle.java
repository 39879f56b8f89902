/*
 * Bundles everything loaded for one class: course books, language packs, name/value profiles,
 * students, the school, the teacher and a string-to-string resource map. By extending DeviceInfo
 * it also carries device targeting, so matchesDevice can be called on the bundle itself. The class
 * defines getters only.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class ClassBundle extends DeviceInfo {//获取班级的信息

    public List<CollectionResponse> getCourseBooks() {
        return courseBooks;
    }

    @Expose
    private List<CollectionResponse> courseBooks;

    public List<LocalizationBundle> getLanguages() {
        return languages;
    }

    @Expose
    private List<LocalizationBundle> languages;
    @Expose
    private List<NameValue> profiles;
    @Expose
    private List<Student2> students;
    /**
     * Declared as a concrete HashMap rather than Map; getResources returns this same map, so
     * changes made through the getter alter the bundle.
     */
    @Expose
    private HashMap<String,String> resources;

    public List<NameValue> getProfiles() {
        return profiles;
    }

    public HashMap<String, String> getResources() {
        return resources;
    }

    public SchoolInfo getSchool() {
        return school;
    }

    @Expose
    private SchoolInfo school;

    public List<Student2> getStudents() {
        return students;
    }

    public TeacherAccount getTeacher() {
        return teacher;
    }

    @Expose
    private TeacherAccount teacher;

}
