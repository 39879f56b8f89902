/*
 * Holds one session row parsed from JSON together with state set on the device, and derives from
 * them the list section, the schedule times, the calendar event and the objects the lesson screen
 * reads. The type, or a meeting URL that overrides it, is compared with localized list strings to
 * pick a main section; lecture and remote rows that have a start date count as scheduled.
 * computeTimes parses the dates, rolls a repeating schedule forward to its next unfinished
 * occurrence and caches the result in startTime and endTime, which the pending, active, time-text
 * and calendar methods read. resetState clears the cached times and the lock.
 */
package com.vallevel.domain;

import android.content.Context;
import android.text.TextUtils;

import com.vallevel.core.CalendarSync;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One row of a session list, as the session-list APIs send it. The type is the list label
 * (R.string.session_list_*), which is also the server's type name.
 */
public class Session2 {

	@Expose private String id;
	@Expose private String title;
	@Expose private String description;
	@Expose private String type;
	@Expose private String status;
	@Expose private String sessionVisibility;
	@Expose private String sessionCode;
	@Expose private String schoolId;
	@Expose private String ownerId;
	@Expose private String courseBookId;
	@Expose private String liveUrl;
	@Expose private String zoomMeetingID;
	@Expose private String zoomMeetingPwd;
	@Expose private boolean useZoom;
	@Expose private String orientation;
	@Expose private boolean isAllowEditAfterSubmit;
	@Expose private String clientShowResult;
	@Expose private boolean clientShowIsCorrect;
	/**
	 * Boxed so a missing value stays null; getPercentageInt treats null as 0.
	 */
	@Expose private Float completePercentage;
	@Expose private String startType;
	@Expose private String startDate;
	@Expose private String endDate;
	@Expose private String startWeekDay;
	/**
	 * Day of the month for monthly rules; 0 or less leaves BYMONTHDAY out.
	 */
	@Expose private int startMonthlyDay;
	/**
	 * Month number for yearly rules; 0 or less leaves BYMONTH out.
	 */
	@Expose private int startAnnuallyMonth;
	@Expose private String dateAdded;
	@Expose private String processing;
	@Expose private boolean isDownloadFileSuccess;
	@Expose private FlashcardDeck deck;
	@Expose private String sessionStudentStatus;
	@Expose private boolean isCertificate;
	/**
	 * The no-argument constructor runs this initializer, so the flag stays true when the JSON
	 * omits it.
	 */
	@Expose private boolean isDisplayResultButton = true;
	@Expose private boolean remindReg;
	/**
	 * Also true unless the JSON sets it.
	 */
	@Expose private boolean isAllowClickMenuItems = true;
	@Expose private String correctImage;
	@Expose private String correctAudio;
	@Expose private String inCorrectImage;
	@Expose private String inCorrectAudio;
	@Expose private TeacherClass2 teacherClass;
	@Expose private ClassGroup2 classGroup;

	// Set on the device, not read from the JSON
	private String dateUpdated;
	/**
	 * When set, it takes priority over teacherClass and classGroup in getGroup.
	 */
	private TeacherEntry group;
	private CertificateSession certificateSession;
	/**
	 * When not empty, it replaces type in getMainTypeLabel.
	 */
	private String meetingUrl;
	private boolean hidden;
	private boolean reviewEnabled;
	private boolean locked;
	private boolean showProgress;
	private boolean processingOverridden;
	/**
	 * Cached by computeTimes; null until then, or when startDate does not parse.
	 */
	private Date startTime;
	private Date endTime;

	public Session2() {
	}

	public Session2(String type, String title) {
		this.type = type;
		this.title = title;
	}

	/**
	 * True when the client-show-result setting is "All".
	 */
	public static boolean isAllSelection(String clientShowResult) {
		// A null setting gives false.
		return "All".equalsIgnoreCase(clientShowResult);
	}

	public String getId2() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}

	public String getSessionVisibility() {
		return sessionVisibility;
	}

	public String getSessionCode() {
		return sessionCode;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public String getZoomId() {
		return zoomMeetingID;
	}

	public String getZoomMeetingPwd() {
		return zoomMeetingPwd;
	}

	public boolean isUseZoom() {
		return useZoom;
	}

	public boolean isPortrait() {
		// Any other orientation, including null, gives false.
		return "Portrait".equalsIgnoreCase(orientation);
	}

	public boolean isAllowEditAfterSubmit() {
		return isAllowEditAfterSubmit;
	}

	public String getClientShowResult() {
		return clientShowResult;
	}

	public boolean isClientShowCorrect() {
		return clientShowIsCorrect;
	}

	/**
	 * The answer feedback of the session (its correct and incorrect image and audio), as the
	 * session rows send them.
	 */
	public SessionAnim getAnimation() {
		SessionAnim sessionAnim = new SessionAnim();
		// Each missing value is passed on as an empty string.
		sessionAnim.setCorrectImage(correctImage == null ? "" : correctImage);
		sessionAnim.setCorrectAudio(correctAudio == null ? "" : correctAudio);
		sessionAnim.setInCorrectImage(inCorrectImage == null ? "" : inCorrectImage);
		sessionAnim.setInCorrectAudio(inCorrectAudio == null ? "" : inCorrectAudio);
		return sessionAnim;
	}

	/**
	 * The extend properties the lesson screen reads, built from this row.
	 */
	public SessionExtend toSessionExtend() {
		// A new SessionExtend on each call, so changes made to it do not reach this row.
		SessionExtend extend = new SessionExtend();
		extend.setSchoolId(schoolId);
		extend.setCourseBookId(courseBookId);
		extend.setCertificate(isCertificate);
		extend.setSessionStudentStatus(sessionStudentStatus);
		extend.setDisplayResultButton(isDisplayResultButton);
		extend.setRemindReg(remindReg);
		extend.setAllowClickMenuItems(isAllowClickMenuItems);
		extend.setUseZoom(useZoom);
		extend.setZoomMeetingID(zoomMeetingID);
		extend.setZoomMeetingPwd(zoomMeetingPwd);
		return extend;
	}

	public boolean isCertificate() {
		return isCertificate;
	}

	public void setCertificate(boolean certificate) {
		this.isCertificate = certificate;
	}

	public CertificateSession getCertificateSession() {
		return certificateSession;
	}

	public void setCertificateSession(CertificateSession certificateSession) {
		this.certificateSession = certificateSession;
	}

	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}

	public void setDateUpdated(String dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	/**
	 * The date the student last opened the session, or "" when never opened.
	 */
	public String getDateUpdatedText() {
		return dateUpdated == null ? "" : dateUpdated;
	}

	/**
	 * The certificate group when one was set, else the class or class group the session belongs to.
	 */
	public Labelled getGroup() {
		// Priority is certificate group, then teacher class, then class group; null when none is
		// set.
		if (group != null)
			return group;
		if (teacherClass != null)
			return teacherClass;
		return classGroup;
	}

	public void setGroup(TeacherEntry group) {
		this.group = group;
	}

	public String getGroupName() {
		Labelled labelled = getGroup();
		return labelled == null ? "" : labelled.getLabel();
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getMeetingUrl() {
		return meetingUrl;
	}

	public void setMeetingUrl(String meetingUrl) {
		this.meetingUrl = meetingUrl;
	}

	public boolean isReviewEnabled() {
		return reviewEnabled;
	}

	public void setReviewEnabled(boolean reviewEnabled) {
		this.reviewEnabled = reviewEnabled;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * New to the student: never opened on this device.
	 */
	public boolean isEditable() {
		// True when dateUpdated is null or empty, the opposite of isStarted.
		return TextUtils.isEmpty(dateUpdated);
	}

	public boolean isStarted() {
		return !TextUtils.isEmpty(dateUpdated);
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public boolean isProcessingOverridden() {
		return processingOverridden;
	}

	public void setProcessingOverridden(boolean processingOverridden) {
		this.processingOverridden = processingOverridden;
	}

	public boolean isDownloadFileSuccess() {
		return isDownloadFileSuccess;
	}

	public void setDownloadFileSuccess(boolean downloadFileSuccess) {
		this.isDownloadFileSuccess = downloadFileSuccess;
	}

	public String getProcessing() {
		return processing;
	}

	public void setProcessing(String processing) {
		this.processing = processing;
	}

	public FlashcardDeck getDeck() {
		return deck;
	}

	public void setDeck(FlashcardDeck deck) {
		this.deck = deck;
	}

	public Float getCompletePercentage() {
		return completePercentage;
	}

	public int getPercentageInt() {
		// Math.round rounds half up, so for example 66.5 gives 67.
		return completePercentage == null ? 0 : Math.round(completePercentage);
	}

	public String getPercentage() {
		return getPercentageInt() + "%";
	}

	public void finishStudentStatus() {
		this.sessionStudentStatus = "IsFinished";
	}

	public void resetStudentStatus() {
		this.sessionStudentStatus = "";
	}

	public boolean canSeeResults2(String sessionType) {
		// Builds a one-off SessionExtend just for this check; the local-user flag comes from the
		// application.
		return toSessionExtend().canSeeResults(EQLApplication.getInstance().isLocalUser(), sessionType);
	}

	public boolean isDisplayResultButton() {
		return toSessionExtend().isDisplayResultButton();
	}

	public String getTypeLabel(Context context) {
		return type == null ? "" : type;
	}

	/**
	 * The list section of the row: lecture, self study, remote (live and Zoom) or public. A
	 * meeting URL set by the list loader overrides the type.
	 */
	public String getMainTypeLabel(Context context) {
		// For example a type equal to the interactive string with no meeting URL gives the lecture
		// label, and a meeting URL equal to the zoom string gives remote.
		String effective = TextUtils.isEmpty(meetingUrl) ? type : meetingUrl;
		if (effective == null)
			return "";
		if (effective.equals(context.getString(R.string.session_list_interactive)))
			return context.getString(R.string.session_list_main_type_lecture);
		if (effective.equals(context.getString(R.string.session_list_selfpaced))
				|| effective.equals(context.getString(R.string.session_list_survey)))
			return context.getString(R.string.session_list_main_type_self_study);
		if (effective.equals(context.getString(R.string.session_list_live))
				|| effective.equals(context.getString(R.string.session_list_zoom)))
			return context.getString(R.string.session_list_main_type_remote);
		if (effective.equals(context.getString(R.string.session_list_public)))
			return context.getString(R.string.session_list_public);
		// An unknown value is returned as it is.
		return effective;
	}

	public boolean isInteractiveOrLive(Context context) {
		String main = getMainTypeLabel(context);
		return main.equals(context.getString(R.string.session_list_main_type_lecture))
				|| main.equals(context.getString(R.string.session_list_main_type_remote));
	}

	public boolean isScheduledType(Context context) {
		// Needs a lecture or remote section and also a non-empty startDate.
		return isInteractiveOrLive(context) && hasValidSchedule();
	}

	public boolean hasValidSchedule() {
		return !TextUtils.isEmpty(startDate);
	}

	public boolean isRepeating() {
		// An empty startType or Once means a one-off; any other value, including an unknown one,
		// repeats.
		return !TextUtils.isEmpty(startType) && !"Once".equalsIgnoreCase(startType);
	}

	public boolean hasStartTime() {
		return startTime != null;
	}

	public boolean hasEndTime() {
		return endTime != null;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	/**
	 * Works out the start and end of the meeting from the schedule; a repeating one is moved on
	 * to its next occurrence that has not ended, when fromNow is set.
	 */
	public void computeTimes(boolean fromNow) {
		Date start = CoreUtils.parseDate(startDate);
		Date end = CoreUtils.parseDate(endDate);
		// A start that does not parse clears both cached times.
		if (start == null) {
			startTime = null;
			endTime = null;
			return;
		}
		// A missing end, or one before the start, gives a zero-length meeting at the start.
		if (end == null || end.before(start))
			end = start;
		long length = end.getTime() - start.getTime();
		if (fromNow && isRepeating()) {
			int field = repeatField();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(start);
			long now = System.currentTimeMillis();
			// Steps one period at a time until the occurrence ends at or after now. Example:
			// daily, 09:00 to 10:00 starting three days ago, now 11:00 today; three steps reach
			// today 09:00, whose end is still past, so a fourth step gives tomorrow 09:00.
			while (calendar.getTimeInMillis() + length < now) {
				calendar.add(field, 1);
			}
			start = calendar.getTime();
			// The end keeps the original length.
			end = new Date(start.getTime() + length);
		}
		startTime = start;
		endTime = end;
	}

	private int repeatField() {
		if ("Daily".equalsIgnoreCase(startType))
			return Calendar.DAY_OF_YEAR;
		if ("Weekly".equalsIgnoreCase(startType))
			return Calendar.WEEK_OF_YEAR;
		if ("Monthly".equalsIgnoreCase(startType))
			return Calendar.MONTH;
		// Yearly and any unknown repeating type both step by a year.
		return Calendar.YEAR;
	}

	/**
	 * Still to come or running: the meeting has not ended.
	 */
	public boolean isPending() {
		// Once computed, one-off times are reused; repeating ones are computed again each call,
		// because the next occurrence changes with the clock.
		if (isRepeating() || (!hasStartTime() && !hasEndTime()))
			computeTimes(true);
		// A meeting whose end equals the current time still counts as pending.
		return endTime != null && endTime.getTime() >= System.currentTimeMillis();
	}

	public boolean isActiveNow() {
		computeTimes(true);
		long now = System.currentTimeMillis();
		// Both bounds are inclusive; computeTimes sets endTime whenever it sets startTime.
		return startTime != null && startTime.getTime() <= now && endTime.getTime() >= now;
	}

	/**
	 * Clears what was worked out for the last load, so the next use computes it again.
	 */
	public void resetState() {
		startTime = null;
		endTime = null;
		// The lock is cleared along with the times.
		locked = false;
	}

	public String getStartTypeLabel(Context context) {
		return TextUtils.isEmpty(startType) ? "" : startType;
	}

	public String getMeetingTimeText(Context context) {
		computeTimes(true);
		if (startTime == null)
			return "";
		// The start shows date and time and the end only the time, both in the device locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		return format.format(startTime) + " - " + timeFormat.format(endTime);
	}

	/**
	 * The tag the session's calendar event carries.
	 */
	public String buildSessionKey() {
		return "session_" + id;
	}

	/**
	 * The calendar event of a scheduled session, or null for a session without a schedule.
	 */
	public CalendarSync.CalendarEvent toCalendarEvent(Context context) {
		if (!isScheduledType(context))
			return null;
		// false keeps the first occurrence, and the recurrence rule carries the repetition.
		computeTimes(false);
		if (startTime == null)
			return null;
		CalendarSync.CalendarEvent event = new CalendarSync.CalendarEvent();
		event.title = title;
		event.description = description;
		event.startTime = startTime.getTime();
		event.endTime = endTime.getTime();
		// The reminder fires 15 minutes before the start.
		event.reminderMinutes = 15;
		event.dataTag = buildSessionKey();
		// Joins the raw start type and dates with a bar, for example Weekly|start|end.
		event.dataContent = startType + "|" + startDate + "|" + endDate;
		event.recurrenceRule = recurrenceRule();
		event.active = true;
		return event;
	}

	private String recurrenceRule() {
		if (!isRepeating())
			return null;
		if ("Daily".equalsIgnoreCase(startType))
			return "FREQ=DAILY";
		if ("Weekly".equalsIgnoreCase(startType)) {
			// The first two letters of the weekday, in upper case, form the BYDAY code; for
			// example Monday gives MO.
			String day = TextUtils.isEmpty(startWeekDay) ? "" : ";BYDAY=" + startWeekDay.substring(0, Math.min(2, startWeekDay.length())).toUpperCase(Locale.US);
			return "FREQ=WEEKLY" + day;
		}
		if ("Monthly".equalsIgnoreCase(startType))
			return "FREQ=MONTHLY" + (startMonthlyDay > 0 ? ";BYMONTHDAY=" + startMonthlyDay : "");
		// For example startAnnuallyMonth 3 gives FREQ=YEARLY;BYMONTH=3.
		return "FREQ=YEARLY" + (startAnnuallyMonth > 0 ? ";BYMONTH=" + startAnnuallyMonth : "");
	}

	/**
	 * True when the client-show-result setting is "All" or "Last", i.e. results are shown at the end.
	 */
	public static boolean isAllOrLastSelection(String clientShowResult) {
		// A null setting gives false.
		return "All".equalsIgnoreCase(clientShowResult) || "Last".equalsIgnoreCase(clientShowResult);
	}
}
