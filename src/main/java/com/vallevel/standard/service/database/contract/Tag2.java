/*
 * Tag tree node. Exposed fields carry the id, name, type, school, parent id and nested childTags.
 * Subtitle, suffix, parentTag and displayName are local display data. getChildTags sets each
 * child's parentTag as it returns the list, so isRoot and getParentTag reflect the tree only once
 * a parent has been read through it.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Tag2 {

    @Expose
    private String id;

    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private String image;
    @Expose
    private String type;
    @Expose
    private String schoolId;
    @Expose
    private String dateUpdated;
    @Expose
    private String parentTagId;
    @Expose
    private List<Tag2> childTags;

    private String subtitle;
    private String suffix;
    private Tag2 parentTag;
    private String displayName;

    /**
     * Each string field not passed in becomes "", except displayName. subtitle is set to "" first
     * and then overwritten by the argument, so a null argument stays null until getSubtitle
     * replaces it.
     */
    public Tag2(String id, String name, String type, String subtitle) {
        this.subtitle = "";
        this.suffix = "";
        this.name = name;
        this.description = "";
        this.image = "";
        this.type = type;
        this.schoolId = "";
        this.id = id;
        this.dateUpdated = "";
        this.subtitle = subtitle;
        this.parentTagId = "";

        childTags = new ArrayList<>();
    }

    public List<Tag2> getChildTags() {
        if (childTags != null) {
            for (Tag2 tag : childTags) {// link each child back to this tag
                tag.setParentTag(this);
            }
        }
        return childTags;
    }

    public void setParentTag(Tag2 parentTag) {
        this.parentTag = parentTag;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        // Falls back to name when displayName is null or "". For example, displayName "" with name
        // "Math" gives "Math". The fallback reads the field directly, so it can return null where
        // getName would not.
        return displayName != null && !"".equals(displayName) ? displayName : name;
    }

    public void setSuffix(String suffix) {
        // Null or "" is stored unchanged, and any other value is wrapped in parentheses. For
        // example, "A" becomes "(A)", and getFullName then yields name followed by "(A)".
        this.suffix = suffix == null || suffix.equals("") ? suffix : "(" + suffix + ")";
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        if (subtitle == null) {
            subtitle = "";
        }
        return subtitle;
    }

    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    public String getSuffix() {
        if (suffix == null) {
            suffix = "";
        }
        return suffix;
    }

    public String getFullName() {
        return getName() + getSuffix();
    }

    public Tag2 getParentTag() {
        return parentTag;
    }

    public boolean hasChildTags() {
        return childTags != null && childTags.size() > 0;
    }

    public boolean isRoot() {
        return parentTag == null;
    }
}
