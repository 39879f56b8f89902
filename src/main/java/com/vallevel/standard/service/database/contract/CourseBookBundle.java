/*
 * Bundles everything loaded for one course book: its detail, the school, the lesson blocks,
 * language packs, profiles, students and a resource map. Setters and getters pass the same list
 * and map references in and out without copying, so a caller that changes a returned collection
 * changes the bundle. Each field is @Expose, so the whole bundle round-trips through a Gson set to
 * serialize only annotated fields.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class CourseBookBundle {//获取课本的bundle信息

    @Expose
    private CourseBookDetail courseBook;

    public void setCourseBook(CourseBookDetail courseBook) {
        this.courseBook = courseBook;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    public void setResources(HashMap<String, String> resources) {
        this.resources = resources;
    }

    @Expose
    private SchoolInfo school;

    public void setItems(List<LessonBlock> items) {
        this.items = items;
    }

    /**
     * Each LessonBlock pairs one lesson deck with its session and its question contents, so this
     * list is the book's lesson-by-lesson content.
     */
    @Expose
    private List<LessonBlock> items;

    public void setLanguages(List<LocalizationBundle> languages) {
        this.languages = languages;
    }

    @Expose
    private List<LocalizationBundle> languages;
    @Expose
    private List<NameValue> profiles;
    /**
     * Can be set and read, but nothing here ties these students to the students held in a
     * ClassBundle.
     */
    @Expose
    private List<Student2> students;
    /**
     * Has a setter and getter that both use HashMap rather than the Map interface, so callers must
     * pass a HashMap.
     */
    @Expose
    private HashMap<String, String> resources;

    public CourseBookDetail getCourseBook() {
        return courseBook;
    }

    public List<LessonBlock> getItems() {
        return items;
    }

    public List<LocalizationBundle> getLanguages() {
        return languages;
    }

    public void setProfiles(List<NameValue> profiles) {
        this.profiles = profiles;
    }

    public List<NameValue> getProfiles() {
        return profiles;
    }

    public void setStudents(List<Student2> students) {
        this.students = students;
    }

    public HashMap<String, String> getResources() {
        return resources;
    }

    public SchoolInfo getSchool() {
        return school;
    }

    public List<Student2> getStudents() {
        return students;
    }

}
