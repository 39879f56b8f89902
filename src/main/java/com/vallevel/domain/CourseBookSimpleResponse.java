/*
 * Extends the base course book with an update date, tag names and ids, school, status, a read flag
 * and a lesson count, and classifies the book against a tag tree. getCourseBookStatus checks only
 * whether any tag id is present. getCourseBookStatusByTag builds on it to tell whether a given
 * tag, or one of its child tags, is among the book's tag ids. getDateUpdatedTime parses the update
 * date once and caches the milliseconds. isNew combines the offline mode, the download state, the
 * read flag and the local isView flag.
 */
package com.vallevel.domain;

import android.text.TextUtils;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple domain object representing a single course book. 
 */
public class CourseBookSimpleResponse extends CourseBookBaseResponse {
    /**
     * Return codes of the two status methods: 10 and 11 come from getCourseBookStatus, and 20, 21
     * and 22 from getCourseBookStatusByTag.
     */
    public static final int Tag_Status_Not_Assigned = 10;
    public static final int Tag_Status_Assigned = 11;
    public static final int Tag_Status_Assigned_Child = 22;
    public static final int Tag_Status_Assigned_Parent = 21;
    public static final int Tag_Status_Assigned_Not_Found = 20;
    
    public static String Id_All_Collection = "allCollection";
    public static String Id_Uncategorized_Collection = "uncategorizedCollection";

	@Expose
	protected String dateUpdated;
	@Expose
	protected List<String> tagNames;
	@Expose
	protected List<String> bookTagIds;
	@Expose
	protected String schoolId;
	@Expose
	protected String status;
	
	/**
	 * Starts true, so a book counts as read unless the data or setHaveRead sets it false.
	 */
	@Expose
	protected boolean haveRead = true;
	
	@Expose
	protected int lessonCount;

	private boolean isView = false;
	private boolean hasDateUpdatedTime = false;
	private long dateUpdatedTime;

	
    public List<String> getBookTagIds() {
        if (bookTagIds == null) {
            bookTagIds = new ArrayList<>();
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
		// Example with root tag A whose child is B: ids ["b"] give 22, ids ["a"] give 21, and ids
		// ["c"] or no ids give 20. A direct match on a non-root tag also gives 22, and a child
		// match wins over a root match.
		if (getCourseBookStatus()== Tag_Status_Assigned) {
		    List<String> tagList = getBookTagIds();
		    boolean isAssigned = false;
		    boolean isParentAssigned = false;
		    for (String tagId : tagList) {
		        if (tagId.equalsIgnoreCase(tag.getId())) {
		            if (tag.isRoot()) {
		                isParentAssigned = true;
		            } else {
		                isAssigned = true;
		            }
		        }
		    }
		    
		    // a match on any child tag counts as assigned
		    if (!isAssigned && tag.hasChildTags()) {
    		        for (Tag2 childTag : tag.getChildTags()) {
                        for (String tagId : tagList) {
                            if (tagId.equalsIgnoreCase(childTag.getId())) {
                                isAssigned = true;
                                break;
                            }
                        }
    		                if (isAssigned) {
    		                    break;
    		                }
		        }
		    }
		        
		        if (isAssigned) {
		            return Tag_Status_Assigned_Child;
		        } else if (isParentAssigned) {
		            return Tag_Status_Assigned_Parent;
		        }
		        return Tag_Status_Assigned_Not_Found;
		    } else {
			return Tag_Status_Assigned_Not_Found;
		}
	}
	
	public String getDateUpdated() {
		return dateUpdated;
	}
	
	public long getDateUpdatedTime() {
	    // An empty date is not cached and gives 0 on each call; once a date has been parsed, the
	    // value stays cached and setDateUpdated does not reset it.
	    if (!hasDateUpdatedTime && !TextUtils.isEmpty(dateUpdated)) {
	        dateUpdatedTime = CoreUtils.toTimeMillis(CoreUtils.parseDate(dateUpdated));
	        hasDateUpdatedTime = true;
	    } 
	    
	    return !hasDateUpdatedTime ? 0 : dateUpdatedTime;
    }
	
	public int getLessonCount() {
	    return lessonCount;
	}
	
    public String getSchoolId() {
		return schoolId;
	}
    
	public String getStatus() {
		return status;
	}

    public List<String> getTagNames() {
        return tagNames;
    }

    
	public String getViewId() {
        // Id "7" with owner "u" gives "7_u"; without an owner the result is the bare id.
        String tempViewId = id;
        if (!TextUtils.isEmpty(ownerId)) {
            tempViewId += "_" + ownerId;
        }
        return tempViewId;
    }

	public boolean isHaveRead() {
        return haveRead;
    }
	
    
	/**
	 * Only a book that is online, not downloaded, not read and not yet viewed counts as new.
	 */
	public boolean isNew() {
        return !EQLApplication.getInstance().isOfflineMode() &&
        !isDownloaded &&
        haveRead == false &&
        !isView;
	}
	
	public boolean isView() {
        return isView;
    }

	public void setBookTagIds(List<String> tagIdList) {
	    this.bookTagIds = tagIdList;
	}
	
	public void setDateUpdated(String date) {
		this.dateUpdated = date;
	}

	public void setHaveRead(boolean haveRead) {
        this.haveRead = haveRead;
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
	
	public void setView(boolean isView) {
        this.isView = isView;
    }
}
