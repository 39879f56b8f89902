/*
 * Maps one row of the Session table to a Java object through ORMLite annotations, where every
 * field marked @DatabaseField becomes a column named exactly after that field, so renaming a field
 * renames its column. ORMLite reads and writes these fields directly by default, so the getters
 * and setters serve application code and do not decide what is stored. Two audit dates are kept as
 * formatted text, one flag lives only in memory, and the orientation getter replaces an unset
 * value in place before returning it.
 */
package com.vallevel.standard.service.database.bean;

import com.vallevel.standard.service.database.enums.EnumType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Fixes the table name to Session instead of ORMLite's default, which would be derived from the
 * class name.
 */
@DatabaseTable(tableName = "Session")
public class SessionBase {

	/**
	 * Primary key ORMLite uses for queryForId, update and delete; it is not generated, so the code
	 * that builds a new object must assign it before the row is created.
	 */
	@DatabaseField(id = true)
	protected String Id;

	@DatabaseField
	protected boolean ActiveFlag;

	@DatabaseField
	protected String Title;

	@DatabaseField
	protected String Description;

	@DatabaseField
	protected String CourseBookId;

	@DatabaseField
	protected String TeacherClassId;

	@DatabaseField
	protected String StudentGroupId;

	@DatabaseField
	protected int SessionVisibility;

	@DatabaseField
	protected int StartAnnuallyMonth;

	/**
	 * StartDate and EndDate are plain String columns, unlike the audit dates below, so whatever
	 * text is set is stored and returned unchanged, with no parsing or format check.
	 */
	@DatabaseField
	protected String StartDate;

	@DatabaseField
	protected String EndDate;

	@DatabaseField
	protected String StartType;

	@DatabaseField
	protected int StartMonthlyDay;

	@DatabaseField
	protected String StartWeekDay;

	@DatabaseField
	protected String OwnerId;

	@DatabaseField
	protected String DeckId;

	@DatabaseField
	protected int Orientation;

	@DatabaseField
	protected int SourceType;

	@DatabaseField
	protected int GroupType;

	@DatabaseField
	protected String CorrectAudio;

	@DatabaseField
	protected String CorrectImage;

	@DatabaseField
	protected String InCorrectAudio;

	@DatabaseField
	protected String InCorrectImage;

	@DatabaseField
	protected String PrerequisiteSessionId;

	/**
	 * Stored as text in the pattern yyyy-MM-dd HH:mm:ss, which has no field below seconds, so a
	 * Date carrying 750 milliseconds reads back with 0 after a save and reload.
	 */
	@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateAdded;

	@DatabaseField
	protected String Certificate;

	@DatabaseField
	protected String AddedBy;

	/**
	 * Uses the same text pattern as DateAdded and loses milliseconds the same way.
	 */
	@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateUpdated;

	@DatabaseField
	protected String UpdatedBy;

	@DatabaseField
	protected int Sequence;

	@DatabaseField
	protected int Status;

	@DatabaseField
	protected int Type;

	@DatabaseField
	protected String SessionCode;

	@DatabaseField
	protected boolean DisplayUserIcon;

	@DatabaseField
	protected boolean IsAllowEditAfterSubmit;

	@DatabaseField
	protected String ConvertedSessionId;

	@DatabaseField
	protected boolean IsConvert;

	@DatabaseField
	protected String SchoolId;

	@DatabaseField
	protected String ClassGroupId;

	@DatabaseField
	protected float CompletePercentage;

	/**
	 * Starts true for objects built in code; for a loaded row ORMLite overwrites it with the
	 * stored column value, and that column is named isAllowClickMenuItems after the field.
	 */
	@DatabaseField
	protected boolean isAllowClickMenuItems = true;

	protected boolean isDownloadFileSuccess = false;

	@DatabaseField
	protected boolean ClientShowIsCorrect;

	@DatabaseField
	protected int ClientShowResult;

	@DatabaseField
	protected String ClientTimeZoneOffset;

	public String getAddedBy() {
		return AddedBy;
	}

	public String getCertificate() {
		return Certificate;
	}
	public String getClassGroupId() {
		return ClassGroupId;
	}

	public int getClientShowResult() {
		return ClientShowResult;
	}

	public String getClientTimeZoneOffset() {
		return ClientTimeZoneOffset;
	}

	public float getCompletePercentage() {
		return CompletePercentage;
	}

	public String getConvertedSessionId() {
		return ConvertedSessionId;
	}

	public String getCorrectAudio() {
		return CorrectAudio;
	}

	public String getCorrectImage() {
		return CorrectImage;
	}

	public String getCourseBookId() {
		return CourseBookId;
	}

	public Date getDateAdded() {
		return DateAdded;
	}

	public Date getDateUpdated() {
		return DateUpdated;
	}

	public String getDeckId() { return DeckId; }

	public String getDescription() {
		return Description;
	}

	public String getEndDate() {
		return EndDate;
	}

	public int getGroupType() {
		return GroupType;
	}

	public String getId() {
		return Id;
	}

	public String getInCorrectAudio() {
		return InCorrectAudio;
	}

	public String getInCorrectImage() {
		return InCorrectImage;
	}

	/**
	 * Treats zero and negatives as unset: an int column left unassigned holds 0, so such a row
	 * reaches this check and the field is overwritten with the Landscape value from
	 * EnumType.EnumOrientation before it is returned. Because the field itself changes, a later
	 * save of this object writes Landscape to the table even if callers only read the orientation.
	 */
	public int getOrientation() {
		if (Orientation <= 0)
			Orientation = EnumType.EnumOrientation.Landscape.value;
		return Orientation;
	}

	public String getOwnerId() {
		return OwnerId;
	}

	public String getPrerequisiteSessionId() {
		return PrerequisiteSessionId;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public int getSequence() {
		return Sequence;
	}

	public String getSessionCode() {
		return SessionCode;
	}

	public int getSessionVisibility() {
		return SessionVisibility;
	}

	public int getSourceType() {
		return SourceType;
	}

	public int getStartAnnuallyMonth() {
		return StartAnnuallyMonth;
	}

	public String getStartDate() {
		return StartDate;
	}

	public int getStartMonthlyDay() {
		return StartMonthlyDay;
	}

	public String getStartType() {
		return StartType;
	}

	public String getStartWeekDay() {
		return StartWeekDay;
	}

	public int getStatus() {
		return Status;
	}

	public String getStudentGroupId() {
		return StudentGroupId;
	}

	public String getTeacherClassId() {
		return TeacherClassId;
	}

	public String getTitle() {
		return Title;
	}

	public int getType() {
		return Type;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public boolean isActiveFlag() {
		return ActiveFlag;
	}

	public boolean isAllowClickMenuItems() {
		return isAllowClickMenuItems;
	}

	public boolean isAllowEditAfterSubmit() {
		return IsAllowEditAfterSubmit;
	}

	public boolean isClientShowIsCorrect() {
		return ClientShowIsCorrect;
	}

	/**
	 * Named isConvert while the matching setter is setIsConvert; neither name affects persistence,
	 * since the IsConvert column follows the field name.
	 */
	public boolean isConvert() {
		return IsConvert;
	}

	public boolean isDisplayUserIcon() {
		return DisplayUserIcon;
	}

	public boolean isDownloadFileSuccess() {
		return isDownloadFileSuccess;
	}

	public void setActiveFlag(boolean activeFlag) {
		this.ActiveFlag = activeFlag;
	}

	public void setAddedBy(String addedBy) {
		AddedBy = addedBy;
	}

	public void setAllowClickMenuItems(boolean isAllowClickMenuItems) {
		this.isAllowClickMenuItems = isAllowClickMenuItems;
	}

	public void setAllowEditAfterSubmit(boolean isAllowEditAfterSubmit) {
		this.IsAllowEditAfterSubmit = isAllowEditAfterSubmit;
	}

	public void setCertificate(String certificate) {
		Certificate = certificate;
	}
	public void setClassGroupId(String classGroupId) {ClassGroupId = classGroupId;}
	public void setClientShowIsCorrect(boolean clientShowIsCorrect) {
		this.ClientShowIsCorrect = clientShowIsCorrect;
	}

	public void setClientShowResult(int clientShowResult) {
		this.ClientShowResult = clientShowResult;
	}

	public void setClientTimeZoneOffset(String clientTimeZoneOffset) {
		this.ClientTimeZoneOffset = clientTimeZoneOffset;
	}

	/**
	 * Stores the float as given; no range is enforced here or in the getter.
	 */
	public void setCompletePercentage(float completePercentage) {
		this.CompletePercentage = completePercentage;
	}

	public void setConvertedSessionId(String convertedSessionId) {
		ConvertedSessionId = convertedSessionId;
	}

	public void setCorrectAudio(String correctAudio) {
		CorrectAudio = correctAudio;
	}

	public void setCorrectImage(String correctImage) {
		CorrectImage = correctImage;
	}

	public void setCourseBookId(String courseBookId) {
		CourseBookId = courseBookId;
	}

	/**
	 * Keeps the caller's Date instance rather than a copy, so changing that Date afterwards also
	 * changes what this object will save.
	 */
	public void setDateAdded(Date date) {
		DateAdded = date;
	}

	public void setDateUpdated(Date date) {
		DateUpdated = date;
	}

	public void setDeckId(String deckId) { this.DeckId = deckId; }

	public void setDescription(String description) {
		Description = description;
	}

	public void setDisplayUserIcon(boolean displayUserIcon) {
		DisplayUserIcon = displayUserIcon;
	}

	public void setDownloadFileSuccess(boolean isDownloadFileSuccess) {
		this.isDownloadFileSuccess = isDownloadFileSuccess;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setGroupType(int groupType) {
		GroupType = groupType;
	}

	/**
	 * Changing Id on an object already loaded makes a later ORMLite update or delete target the
	 * row with the new key, not the one it was read from.
	 */
	public void setId(String id) {this.Id = id;}

	public void setInCorrectAudio(String inCorrectAudio) {
		InCorrectAudio = inCorrectAudio;
	}

	public void setInCorrectImage(String inCorrectImage) {
		InCorrectImage = inCorrectImage;
	}

	public void setIsConvert(boolean isConvert) {
		this.IsConvert = isConvert;
	}

	/**
	 * Accepts any int, including 0 or negatives; such a value stays in the field until
	 * getOrientation replaces it.
	 */
	public void setOrientation(int orientation) {
		Orientation = orientation;
	}

	public void setOwnerId(String ownerId) {
		OwnerId = ownerId;
	}

	public void setPrerequisiteSessionId(String prerequisiteSessionId) {
		PrerequisiteSessionId = prerequisiteSessionId;
	}

	public void setSchoolId(String schoolId){ SchoolId = schoolId;}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setSessionCode(String sessionCode) {
		SessionCode = sessionCode;
	}

	public void setSessionVisibility(int sessionVisibility) {
		SessionVisibility = sessionVisibility;
	}

	public void setSourceType(int sourceType) {
		SourceType = sourceType;
	}

	public void setStartAnnuallyMonth(int startAnnuallyMonth) {
		StartAnnuallyMonth = startAnnuallyMonth;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setStartMonthlyDay(int startMonthlyDay) {
		StartMonthlyDay = startMonthlyDay;
	}

	public void setStartType(String startType) {
		StartType = startType;
	}

	public void setStartWeekDay(String startWeekDay) {
		StartWeekDay = startWeekDay;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setStudentGroupId(String studentGroupId) {
		StudentGroupId = studentGroupId;
	}

	public void setTeacherClassId(String teacherClassId) {
		TeacherClassId = teacherClassId;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
}
