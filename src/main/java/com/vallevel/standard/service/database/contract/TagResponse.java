/*
 * Tag record extending TagDetail with a parent tag and a list of child tags, so Gson can read a
 * tag tree. duplicate builds a new node from the inherited fields, detached from that tree.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class TagResponse extends TagDetail {

    @Expose
    protected TagResponse parentTag;

    @Expose
    protected List<TagResponse> childTags;

    public void setChildTags(List<TagResponse> childTags) {
        this.childTags = childTags;
    }

    /**
     * The copy shares the scalar values and parentTagId but leaves parentTag null. It also gets
     * its own empty child list, so adding children to it leaves the source's children untouched.
     */
    public TagResponse duplicate() {
        TagResponse result = new TagResponse();
        result.id = this.id;
        result.dateUpdated = this.dateUpdated;
        result.name = this.name;
        result.description = this.description;
        result.image = this.image;
        result.type = this.type;
        result.schoolId = this.schoolId;
        result.parentTagId = this.parentTagId;
        result.childTags = new ArrayList<>();
        return result;
    }

    public List<TagResponse> getChildTags() {
        return childTags;
    }

    public TagResponse getParentTag() {
        return parentTag;
    }

    public enum TagType {
        CourseBook(1);

        public int value;

        TagType(int value) {
            this.value = value;
        }

        /**
         * Only code 1 maps, to CourseBook; any other code gives null.
         */
        public static TagType valueOf(int value) {
            switch (value) {
                case 1:
                    return CourseBook;

                default:
                    return null;
            }
        }
    }
}
