/*
 * Holds one session of a certificate as exchanged over REST: its title, the student's status,
 * added and updated dates, scores, pass results and the preSession title and id. The fields marked
 * @Expose carry the data. canClick and reTest have no @Expose, so a Gson instance set to require
 * the annotation leaves them out of JSON. The student status is written through
 * clearSessionStudentStatus and finishSessionStudentStatus and read back through isFinished. The
 * date getters turn a missing date into an empty string.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * REST domain object for a session of a certificate.
 */
public class CertificateSession implements Serializable{
	@Expose
	private String sessionId;
	@Expose
	private String sessionTitle;
    @Expose
	private String sessionStudentStatus;
	@Expose
	private String dateAdded;
	@Expose
	private String dateUpdated;
	@Expose
    private float totalScore;
    @Expose
    private float studentTotalScore;
	@Expose
    private float percentPassed;
	@Expose
    private float percentage;
	@Expose
    private boolean isAllScored;
	@Expose
    private boolean isSuccess;
	@Expose
    private String preSessionTitle;
    @Expose
    private String preSessionId;

	/**
	 * Local flags, written only through setCanClick and setReTest; both start false.
	 */
	private boolean canClick;
	private boolean reTest;
	
	public void clearSessionStudentStatus() {
		// An empty status reads as not finished, because isFinished matches only the finished
		// marker.
		sessionStudentStatus = "";
	}
	
	public void finishSessionStudentStatus() {
		// isFinished compares against this literal ignoring case, so changing one without the
		// other makes finished sessions read as unfinished.
		sessionStudentStatus = "IsFinished";
	}
	
	public String getDateAdded() {
	    // A null date is replaced by "" and stored, so this getter changes the field and every
	    // later read sees "" instead of null; getDateUpdated does the same.
	    if (dateAdded == null) {
	        dateAdded = "";
	    }
		return dateAdded;
	}

	public String getDateUpdated() {
	    if (dateUpdated == null) {
	        dateUpdated = "";
	    }
	    return dateUpdated;
	}
	
	public float getPercentPassed() {
        return percentPassed;
    }

	public float getPercentage() {
		return percentage;
	}
	
	public String getPreSessionId() {
		return preSessionId;
	}
	
	public String getPreSessionTitle() {
		return preSessionTitle;
	}

    public String getSessionId() {
		return sessionId;
	}

    public String getSessionStudentStatus() {
		return sessionStudentStatus;
	}

    public String getSessionTitle() {
		return sessionTitle;
	}
    
    public float getStudentTotalScore() {
        return studentTotalScore;
    }
    
    public float getTotalScore() {
        return totalScore;
    }

    public boolean isAllScored() {
        return isAllScored;
    }

    public boolean isCanClick() {
        return canClick;
    }
	
	public boolean isFinished() {
	    // The comparison ignores case, so "isfinished" also counts; a null or empty status gives
	    // false, since equalsIgnoreCase returns false for null.
	    return "IsFinished".equalsIgnoreCase(sessionStudentStatus);
	}
	
	public boolean isReTest() {
		return reTest;
	}
	
	public boolean isSuccess() {
        return isSuccess;
    }
	
	public void setAllScored(boolean isAllScored) {
        this.isAllScored = isAllScored;
    }

	public void setCanClick(boolean isCanClick) {
		this.canClick = isCanClick;
	}

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

	public void setPercentPassed(float percentPassed) {
        this.percentPassed = percentPassed;
    }
	
	public void setPercentage(float percentage) {
        this.percentage = percentage;
    }
	
	
	public void setPreSessionId(String preSessionId) {
		this.preSessionId = preSessionId;
	}

	public void setPreSessionTitle(String preSessionTitle) {
		this.preSessionTitle = preSessionTitle;
	}

	public void setReTest(boolean isReTest) {
		this.reTest = isReTest;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public void setSessionStudentStatus(String sessionStudentStatus) {
		this.sessionStudentStatus = sessionStudentStatus;
	}
	
	public void setSessionTitle(String sessionTitle) {
		this.sessionTitle = sessionTitle;
	}
	
	public void setStudentTotalScore(float studentTotalScore) {
        this.studentTotalScore = studentTotalScore;
    }
	
	public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
	
	public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }
	

}
