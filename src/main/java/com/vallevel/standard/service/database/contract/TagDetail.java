/*
 * Describes one tag: its type, name, description, image, parent tag id and school id, on top of
 * ResponseBase. All fields have plain setters and getters with no defaults, so unset values read
 * back as null.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class TagDetail extends ResponseBase {

    public void setType(TagResponse.TagType type) {
        this.type = type;
    }

    @Expose
    protected TagResponse.TagType type;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Expose
    protected String description;
    @Expose
    protected String image;

    @Expose
    protected String name;

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }

    public String getName() {
        return name;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getParentTagId() {
        return parentTagId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Holds only the parent tag's id, not the tag object, so a caller must look up the parent
     * separately. Null is allowed here.
     */
    @Expose
    protected String parentTagId;

    @Expose
    protected String schoolId;

    public TagResponse.TagType getType() {
        return type;
    }
}
