/*
 * Links a course book to a tag, adding foreign object fields whose TagId and CourseBookId columns
 * point at each side's Id.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class CourseBookTag extends CourseBookTagBase {
    /**
     * getTags and getBookTagIds in CourseBook skip a link when this is null.
     */
    @DatabaseField(foreign = true, columnName = "TagId", canBeNull = false, foreignColumnName = "Id")
    private Tag TagObj;

    @DatabaseField(foreign = true, columnName = "CourseBookId", canBeNull = false, foreignColumnName = "Id")
    private CourseBook CourseBookObj;

    public CourseBook getCourseBookObj() {
        return CourseBookObj;
    }

    public Tag getTagObj() {
        return TagObj;
    }

    public void setCourseBookObj(CourseBook courseBookObj) {
        CourseBookObj = courseBookObj;
    }

    public void setTagObj(Tag tagObj) {
        TagObj = tagObj;
    }
}
