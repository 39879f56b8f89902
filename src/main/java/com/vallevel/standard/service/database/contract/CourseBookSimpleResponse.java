/*
 * Adds listing data to the base course book: update date, lesson count, school, status text, tag
 * names and tag ids. Its tag checks classify the book by its tag ids: getCourseBookStatus only
 * asks whether there are any, while getCourseBookStatusByTag compares them with one Tag2 and its
 * direct children. getBookTagIds creates and keeps an empty list when none is set, so both checks
 * never see null.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CourseBookSimpleResponse extends CourseBookBaseResponse {

    /**
     * Codes 10 and 11 come from getCourseBookStatus, 20 to 22 from getCourseBookStatusByTag.
     */
    public static final int Tag_Status_Not_Assigned = 10;//没被关联
    public static final int Tag_Status_Assigned = 11;    //被关联

    public static final int Tag_Status_Assigned_Not_Found = 20;//被关联但是没找到
    public static final int Tag_Status_Assigned_Parent = 21;   //父级被关联了
    public static final int Tag_Status_Assigned_Child = 22;       //子级被关联了


    @Expose
    protected String dateUpdated;

    @Expose
    protected int lessonCount;

    @Expose
    protected String schoolId;

    @Expose
    protected String status;

    @Expose
    protected List<String> tagNames;
    @Expose
    protected List<String> bookTagIds;

    // Hides the base class flag; isDownloaded()/setDownloaded() below use this one
    protected boolean isDownloaded = false;

    public List<String> getBookTagIds() {
        // The empty list is stored, not just returned, so later adds through the returned list
        // stay on this object.
        if (bookTagIds == null) {
            this.bookTagIds = new ArrayList<>();
        }
        return bookTagIds;
    }

    public int getCourseBookStatus() {
        if (getBookTagIds().size() == 0) {
            return Tag_Status_Not_Assigned;
        }
        return Tag_Status_Assigned;
    }



    public int getCourseBookStatusByTag(Tag2 tag) {
        int code = Tag_Status_Assigned_Not_Found;
        // A book with no tag ids skips all checks and keeps 20. Ids are compared ignoring case.
        if (getCourseBookStatus() == Tag_Status_Assigned) {
            boolean existedCurrent = false;
            boolean existedParent = false;

            List<String> bookTagIds = getBookTagIds();
            for (String id : bookTagIds) {
                if (id.equalsIgnoreCase(tag.getId())) {
                    // A matching root tag counts as a parent match, a matching non-root tag as a
                    // direct match.
                    if (tag.isRoot()) {
                        existedParent = true;
                    } else {
                        existedCurrent = true;
                    }
                }
            }
            // Only one level of children is searched, and the search stops at the first child id
            // found.
            if (!existedCurrent && tag.hasChildTags()) {
                for (Tag2 t : tag.getChildTags()) {
                    for (String id : bookTagIds) {
                        if (id.equalsIgnoreCase(t.getId())) {
                            existedCurrent = true;
                            break;
                        }
                    }
                    if (existedCurrent) {
                        break;
                    }
                }
            }
            // A direct or child match wins over a parent match: ids ["R","c"] with root tag "r"
            // whose child is "c" give 22, ids ["r"] with that tag give 21, and ids ["x"] give 20.
            if (existedCurrent) {
                code = Tag_Status_Assigned_Child;
            } else if (existedParent) {
                code = Tag_Status_Assigned_Parent;
            }
        }
        return code;
    }

    public String getDateUpdated() {
        return this.dateUpdated;
    }

    public int getLessonCount() {
        return this.lessonCount;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    public String getStatus() {
        return this.status;
    }

    public List<String> getTagNames() {
        return this.tagNames;
    }

    @Override
    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public void setBookTagIds(List<String> bookTagIds) {
        this.bookTagIds = bookTagIds;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    @Override
    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public static String Id_All_Collection = "allCollection";
    public static String Id_Uncategorized_Collection = "uncategorizedCollection";
}
