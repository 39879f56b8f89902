/*
 * Maps the Question table through ORMLite: each protected field is a column of the same name
 * unless columnName says otherwise, and Question subclasses it to add relations and answer
 * lookups. Accessors mostly get and set the field as is. getOrientation and getPreventMode replace
 * an unset value with a default. The two date fields are stored as formatted text.
 */
package com.vallevel.standard.service.database.bean;

import android.text.TextUtils;

import com.vallevel.standard.service.database.enums.EnumType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Question")
public class QuestionBase {

	/**
	 * The string Id is the primary key, so ORMLite's id-based calls such as queryForId, update and
	 * deleteById key on it; Question matches answer QuestionIds against it ignoring case.
	 */
	@DatabaseField(id = true)
	protected String Id;
	@DatabaseField
	protected String Title;
	@DatabaseField
	protected String SkipMsg;
	@DatabaseField
	protected String Keywords;
	@DatabaseField
	protected String Answer;
	
	@DatabaseField
	protected int Difficulty;
	/**
	 * Question sorts child questions ascending by this value when collecting their answers.
	 */
	@DatabaseField
    protected long Sequence;
	@DatabaseField
	protected String Notes;
	
	@DatabaseField
	protected int QuestionTypeId;
	@DatabaseField
	protected boolean CanRecord;
	@DatabaseField
	protected boolean AllowDownload;
	@DatabaseField
	protected int MinTime;
	@DatabaseField
	protected String MinTimeMsg;
	@DatabaseField
	protected String SameLevelLink;
	@DatabaseField
	protected String NextLevelLink;
	@DatabaseField
	protected String Catelog;
	@DatabaseField
	protected boolean ActiveFlag;
	/**
	 * Chooses how Question gathers answers: true matches answers on this question's own Id, false
	 * walks its child questions instead.
	 */
	@DatabaseField
	protected boolean IsDetail;
	/**
	 * Question also maps this column as the foreign ParentQuestionObj, through which
	 * ChildQuestions finds children; SubjectId below is likewise mapped as SubjectObj.
	 */
	@DatabaseField
	protected String ParentQuestionId;
	@DatabaseField
	protected String SubjectId;
	@DatabaseField
	protected String Body;
	@DatabaseField
	protected String OptionContent;
	@DatabaseField
	protected String SkipYesBtnLabel;
	@DatabaseField
	protected String SkipNoBtnLabel;
	@DatabaseField
	protected String CustomAttribute;
	/**
	 * Stored as text in yyyy-MM-dd HH:mm:ss via DATE_STRING, so values keep whole seconds only and
	 * are formatted and parsed in the default time zone.
	 */
	@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateAdded;
	@DatabaseField
	protected String AddedBy;
	@DatabaseField
	protected String OwnerId;	
	@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateUpdated;
	@DatabaseField
	protected String UpdatedBy;
	@DatabaseField
	protected int Version;
    @DatabaseField
    protected boolean NoRightAnswerFlag;
    @DatabaseField
    protected int Orientation;
    @DatabaseField
    protected String SchoolId;
    @DatabaseField
    protected String PreventMode;	

	public String getAddedBy() {
		return AddedBy;
	}
	public String getAnswer() {
		return Answer;
	}
	public String getBody() {
		return Body;
	}
	public String getCatelog() {
		return Catelog;
	}
	
	public String getCustomAttribute() {
		return CustomAttribute;
	}
	public Date getDateAdded() {
		return DateAdded;
	}
	
	public Date getDateUpdated() {
		return DateUpdated;
	}
	public int getDifficulty() {
		return Difficulty;
	}
	
	public String getId() {
		return Id;
	}
	public String getKeywords() {
		return Keywords;
	}
	
	public int getMinTime() {
		return MinTime;
	}
	
	public String getMinTimeMsg() {
		return MinTimeMsg;
	}
	
	public String getNextLevelLink() {
		return NextLevelLink;
	}
	public String getNotes() {
		return Notes;
	}
	
	public String getOptionContent() {
		return OptionContent;
	}
	
	/**
	 * Treats zero or a negative value as unset and writes EnumOrientation.Landscape's value into
	 * the field before returning it, so reading changes the object and a later save stores that
	 * value. Example: a row with Orientation 0 reads back as the Landscape value.
	 */
	public int getOrientation() {
        if (Orientation <= 0)
            Orientation = EnumType.EnumOrientation.Landscape.value;
		return Orientation;
	}

    public String getOwnerId() {
        return OwnerId;
    }
	public String getParentQuestionId() {
		return ParentQuestionId;
	}
	
	/**
	 * Returns "None" for a null or empty value without storing it, so the field, and what gets
	 * saved, stays empty.
	 */
	public String getPreventMode() {
		if(TextUtils.isEmpty(PreventMode))
			return "None";
		return PreventMode;
	}
	
	public int getQuestionTypeId() {
		return QuestionTypeId;
	}
	public String getSameLevelLink() {
		return SameLevelLink;
	}
	
	public String getSchoolId() {
		return SchoolId;
	}
	
	public long getSequence() {
		return Sequence;
	}
	
	public String getSkipMsg() {
		return SkipMsg;
	}
	
	public String getSkipNoBtnLabel() {
		return SkipNoBtnLabel;
	}
	public String getSkipYesBtnLabel() {
		return SkipYesBtnLabel;
	}
	
	public String getSubjectId() {
		return SubjectId;
	}
	
		
	public String getTitle() {
		return Title;
	}
	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public int getVersion() {
		return Version;
	}
	public boolean isActiveFlag() {
		return ActiveFlag;
	}
	public boolean isAllowDownload() {
		return AllowDownload;
	}
	public boolean isCanRecord() {
		return CanRecord;
	}
	public boolean isDetail() {
		return IsDetail;
	}
    public boolean isNoRightAnswerFlag() {
        return NoRightAnswerFlag;
    }

	public void setActiveFlag(boolean activeFlag) {
		this.ActiveFlag = activeFlag;
	}

	public void setAddedBy(String addedBy) {
		this.AddedBy = addedBy;
	}
	public void setAllowDownload(boolean allowDownload) {
		this.AllowDownload = allowDownload;
	}
	public void setAnswer(String answer) {
		this.Answer = answer;
	}
	public void setBody(String body) {
		this.Body = body;
	}
	public void setCanRecord(boolean canRecord) {
		this.CanRecord = canRecord;
	}
	public void setCatelog(String catelog) {
		this.Catelog = catelog;
	}	
	public void setCustomAttribute(String customAttribute) {
		this.CustomAttribute = customAttribute;
	}	
	public void setDateAdded(Date dateAdded) {
		this.DateAdded = dateAdded;
	}
	public void setDateUpdated(Date dateUpdated) {
		this.DateUpdated = dateUpdated;
	}
	public void setDifficulty(int difficulty) {
		this.Difficulty = difficulty;
	}
	
	public void setId(String id) {
		this.Id = id;
	}
	
	public void setIsDetail(boolean isDetail) {
		this.IsDetail = isDetail;
	}
	
	public void setKeywords(String keywords) {
		this.Keywords = keywords;
	}	
	public void setMinTime(int minTime) {
		this.MinTime = minTime;
	}	
	public void setMinTimeMsg(String minTimeMsg) {
		this.MinTimeMsg = minTimeMsg;
	}	
	public void setNextLevelLink(String nextLevelLink) {
		this.NextLevelLink = nextLevelLink;
	}
	
	public void setNoRightAnswerFlag(boolean noRightAnswerFlag) {
        this.NoRightAnswerFlag = noRightAnswerFlag;
    }
	
	public void setNotes(String notes) {
		this.Notes = notes;
	}
	
	public void setOptionContent(String optionContent) {
		this.OptionContent = optionContent;
	}

	/**
	 * Any value is stored as given; zero or negatives are replaced with the Landscape default only
	 * when getOrientation is called.
	 */
	public void setOrientation(int orientation) {
        this.Orientation = orientation;
    }

    public void setOwnerId(String ownerId) {
        this.OwnerId = ownerId;
    }
	public void setParentQuestionId(String parentQuestionId) {
		this.ParentQuestionId = parentQuestionId;
	}

    /**
     * A null or empty value set here still reads back as "None".
     */
    public void setPreventMode(String preventMode)
    {
        this.PreventMode = preventMode;
    }
	public void setQuestionTypeId(int questionTypeId) {
		this.QuestionTypeId = questionTypeId;
	}	
	public void setSameLevelLink(String sameLevelLink) {
		this.SameLevelLink = sameLevelLink;
	}		
	public void setSchoolId(String schoolId) {
		this.SchoolId = schoolId;
	}	
	public void setSequence(long sequence) {
		this.Sequence = sequence;
	}	
	public void setSkipMsg(String skipMsg) {
		this.SkipMsg = skipMsg;
	}
	
	public void setSkipNoBtnLabel(String skipNoBtnLabel) {
		this.SkipNoBtnLabel = skipNoBtnLabel;
	}
	
	public void setSkipYesBtnLabel(String skipYesBtnLabel) {
		this.SkipYesBtnLabel = skipYesBtnLabel;
	}
	
	public void setSubjectId(String subjectId) {
		this.SubjectId = subjectId;
	}
	
	public void setTitle(String title) {
		this.Title = title;
	}
	public void setUpdatedBy(String updatedBy) {
		this.UpdatedBy = updatedBy;
	}
	public void setVersion(int version) {
		this.Version = version;
	}

}
