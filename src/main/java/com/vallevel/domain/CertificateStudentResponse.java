/*
 * Describes one certificate as a student sees it: descriptive text, images, owner and school ids,
 * its CertificateSession list, and counts of total and unfinished sessions. The only constructor
 * takes the title and sets the status to an empty string; every other field is filled through
 * setters or deserialization. The finished count is not stored but derived from the two counts on
 * each call.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * REST domain object for a student's certificate and its sessions.
 */
public class CertificateStudentResponse implements Serializable {
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	private String description;
	@Expose
	private String subTitle;
	@Expose
	private String image;
	@Expose
	private String logo;
	@Expose
	private String ownerId;
	@Expose
	private int sessionCount;
	@Expose
	private String schoolId;
	@Expose
	private List<CertificateSession> sessions;
	@Expose
	private int unFinishedSessionCount;
	@Expose
	private String status;
    @Expose
    private boolean reTest;

    /**
     * Status starts as "" rather than null, so getStatus returns a non-null value until setStatus
     * is given null.
     */
    public CertificateStudentResponse(String title) {
		this.title = title;
		this.status = "";
    }

	
	public String getDescription() {
		return description;
	}

	public int getFinishedSessionCount() {
	    // Computed on each call, e.g. sessionCount 5 and unFinishedSessionCount 2 give 3; no
	    // bounds are applied, so the result follows whatever the two counts hold.
	    return sessionCount - unFinishedSessionCount;
	}

	
    public String getId() {
        return id;
    }

    public String getImage() {
		return image;
	}
    
    public String getLogo() {
        return logo;
    }

    public String getOwnerId() {
        return ownerId;
    }
    public String getSchoolId() {
        return schoolId;
    }
    
    
    public int getSessionCount() {
		return sessionCount;
	}

    public List<CertificateSession> getSessions() {
        // Creates and keeps an empty list on first access when none was set, so callers can add to
        // the returned list and the additions stay with this object.
        if (sessions == null) {
            sessions = new ArrayList<>();
        }
        return sessions;
    }

    public String getStatus() {
		return status;
	}
    public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	public int getUnFinishedSessionCount() {
        return unFinishedSessionCount;
    }
	
    public boolean isReTest() {
		return reTest;
	}
	
    public void setDescription(String description) {
		this.description = description;
	}
    public void setId(String id) {
        this.id = id;
    }
    
    public void setImage(String image) {
		this.image = image;
	}
    
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
    public void setReTest(boolean isReTest) {
		this.reTest = isReTest;
	}

	public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
	
	public void setSessionCount(int sessionCount) {
		this.sessionCount = sessionCount;
	}

    public void setSessions(List<CertificateSession> sessions) {
        this.sessions = sessions;
    }
    
    public void setStatus(String status) {
		this.status = status;
	}
    
    public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
    
    public void setTitle(String title) {
		this.title = title;
	}

    public void setUnFinishedSessionCount(int unFinishedSessionCount) {
        this.unFinishedSessionCount = unFinishedSessionCount;
    }
}
