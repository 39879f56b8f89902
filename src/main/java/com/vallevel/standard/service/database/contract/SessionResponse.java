/*
 * Gson-mapped session record that extends ResponseBase. It holds scheduling strings, the type,
 * status and visibility enums, the linked class, group and deck, options for showing results,
 * feedback media and download state. The getters and setters copy values as they are, except
 * getOrientation, which fills in Landscape when no orientation is set. The static prefixIfRelative
 * turns relative media paths into absolute ones against a base URL. Each nested enum pairs a
 * constant with a numeric code and offers valueOf(int) to map a code back, returning null for a
 * code it does not know.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType.EnumOrientation;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class SessionResponse extends ResponseBase {
    /**
     * The fields certificate, orientation, prerequisiteSessionId, prerequisiteSessionName,
     * studentIds, groupType and completePercentage are public, so other code can read and write
     * them without going through the accessors.
     */
    @Expose
    public String certificate;
    /**
     * This field is protected rather than public and is also reachable through its getter and
     * setter. It is kept as a string with no format check.
     */
    @Expose
    protected String clientTimeZoneOffset;

    /**
     * This field can stay null when the JSON omits it. Read it through getOrientation to get the
     * Landscape default.
     */
    @Expose
    public EnumOrientation orientation;
    @Expose
    public String prerequisiteSessionId;
    @Expose
    public String prerequisiteSessionName;
    /**
     * setStudentIds keeps the caller's list itself rather than a copy, so later changes to that
     * list show up here.
     */
    @Expose
    public List<String> studentIds;
    @Expose
    public SessionGroupType groupType;
    /**
     * This float is written through setCompletePercentage or directly, and no range is enforced.
     */
    @Expose
    public float completePercentage;

    @Expose
    private boolean useZoom;

    @Expose
    private String schoolId;

    @Expose
    private String sessionCode;

    @Expose
    private String title;

    /**
     * SessionType.value gives the numeric code of the stored constant, and
     * SessionType.valueOf(int) maps a code back to a constant.
     */
    @Expose
    private SessionType type;

    /**
     * dueDate, startDate and endDate are plain strings that this class never parses, unlike
     * dateAdded, which is a Date.
     */
    @Expose
    private String dueDate;

    @Expose
    private String description;

    @Expose
    private String startDate;

    @Expose
    private String endDate;

    @Expose
    private SessionStatus status;

    @Expose
    private SessionVisibility sessionVisibility;

    @Expose
    private String classGroupId;

    @Expose
    private String deckId;

    @Expose
    private String teacherClassId;

    /**
     * The nested classGroup, teacherClass and group objects sit beside the plain ids classGroupId,
     * teacherClassId and studentGroupId. Separate setters update each side, so nothing keeps an id
     * in step with its object.
     */
    @Expose
    private ClassGroup2 classGroup;

    @Expose
    private TeacherClass2 teacherClass;

    @Expose
    private GroupResponse group;

    @Expose
    private String studentGroupId;

    @Expose
    private String ownerId;

    /**
     * The start-type and start-day fields are stored without validation. The two int fields stay 0
     * when they are never set.
     */
    @Expose
    protected String startType;

    @Expose
    protected String startWeekDay;

    @Expose
    protected int startMonthlyDay;

    @Expose
    protected int startAnnuallyMonth;


    /**
     * Starts false; its accessors drop the is prefix, as in setAllowEditAfterSubmit.
     */
    @Expose
    private boolean isAllowEditAfterSubmit;

    /**
     * Stays null until it is set. ClientShowResult.value gives its numeric code, from 0 to 2.
     */
    @Expose
    private ClientShowResult clientShowResult;

    @Expose
    private boolean clientShowIsCorrect;

    @Expose
    private String zoomMeetingID;

    /**
     * Starts true, so a new instance allows menu clicks until setAllowClickMenuItems(false) is
     * called.
     */
    @Expose
    private boolean isAllowClickMenuItems = true;


    /**
     * Unlike the string date fields, this is a Date, so its JSON form follows the date handling of
     * the Gson instance in use.
     */
    @Expose
    private Date dateAdded;


    /**
     * The deck object and deckId are set through separate setters, and neither setter updates the
     * other.
     */
    @Expose
    private DeckResponse deck;


    @Expose
    private List<Object> customizeLabels;

    /**
     * isConvert and convertedSessionId are written through separate setters, with no check that
     * they agree.
     */
    @Expose
    private boolean isConvert;


    @Expose
    private String convertedSessionId;

    /**
     * The feedback audio and image paths are returned as stored. prefixIfRelative can make them
     * absolute against a base URL.
     */
    @Expose
    private String inCorrectAudio;

    @Expose
    private String correctAudio;

    @Expose
    private String inCorrectImage;

    @Expose
    private String correctImage;


    /**
     * Starts true until setCanDownload changes it. isDownloadFileSuccess, below, starts false.
     */
    @Expose
    private boolean canDownload = true;

    @Expose
    private boolean isDownloadFileSuccess = false;

    @Expose
    private String processing;


    /**
     * Starts true, while isDownload and isOnline start at the boolean default of false.
     */
    @Expose
    private boolean displayUserIcon = true;

    @Expose
    private boolean isDownload;

    @Expose
    private boolean isOnline;


    // Prepends baseUrl to a non-empty value that is not already an http(s) URL.
    public static String prefixIfRelative(String baseUrl, String value) {
        // Null, empty and whitespace-only values come back unchanged, so a missing path never
        // turns into the bare base URL.
        if (value == null || value.trim().equals("")) return value;

        if (value.toLowerCase().startsWith("http://") || value.toLowerCase().startsWith("https://")) {
            return value;
        } else {
            // The two parts are joined as given, with no separator added. For example, base B/ and
            // media/a.mp3 give B/media/a.mp3, but base B and media/a.mp3 give Bmedia/a.mp3.
            return baseUrl + value;
        }
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public SessionVisibility getSessionVisibility() {
        return sessionVisibility;
    }

    public int getStartAnnuallyMonth() {
        return startAnnuallyMonth;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStartMonthlyDay() {
        return startMonthlyDay;
    }

    public String getStartType() {
        return startType;
    }

    public String getStartWeekDay() {
        return startWeekDay;
    }

    public SessionStatus getStatus() {
        return status;
    }

    public String getStudentGroupId() {
        return studentGroupId;
    }

    public List<String> getStudentIds() {
        return studentIds;
    }

    public TeacherClass2 getTeacherClass() {
        return teacherClass;
    }

    public String getTeacherClassId() {
        return teacherClassId;
    }

    public String getTitle() {
        return title;
    }

    public SessionType getType() {
        return type;
    }

    public boolean isAllowClickMenuItems() {
        return isAllowClickMenuItems;
    }

    public boolean isAllowEditAfterSubmit() {
        return isAllowEditAfterSubmit;
    }

    public boolean isClientShowIsCorrect() {
        return clientShowIsCorrect;
    }

    public boolean isDisplayUserIcon() {
        return displayUserIcon;
    }

    public void setCompletePercentage(float completePercentage) {
        this.completePercentage = completePercentage;
    }

    public void setStartAnnuallyMonth(int startAnnuallyMonth) {
        this.startAnnuallyMonth = startAnnuallyMonth;
    }

    public void setDeck(DeckResponse deck) {
        this.deck = deck;
    }

    public void setClientShowResult(ClientShowResult clientShowResult) {
        this.clientShowResult = clientShowResult;
    }

    public void setGroupType(SessionGroupType groupType) {
        this.groupType = groupType;
    }

    public void setStatus(SessionStatus status) {
        this.status = status;
    }

    public void setType(SessionType type) {
        this.type = type;
    }

    public void setSessionVisibility(SessionVisibility sessionVisibility) {
        this.sessionVisibility = sessionVisibility;
    }

    public void setGroup(GroupResponse group) {
        this.group = group;
    }

    public void setClassGroup(ClassGroup2 classGroup) {
        this.classGroup = classGroup;
    }

    public void setTeacherClass(TeacherClass2 teacherClass) {
        this.teacherClass = teacherClass;
    }

    public void setOrientation(EnumOrientation orientation) {
        this.orientation = orientation;
    }

    public void setStudentIds(List<String> studentIds) {
        this.studentIds = studentIds;
    }

    public void setAllowClickMenuItems(boolean allowClickMenuItems) {
        isAllowClickMenuItems = allowClickMenuItems;
    }

    public void setStartMonthlyDay(int startMonthlyDay) {
        this.startMonthlyDay = startMonthlyDay;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
        isAllowEditAfterSubmit = allowEditAfterSubmit;
    }

    public void setClassGroupId(String classGroupId) {
        this.classGroupId = classGroupId;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setClientTimeZoneOffset(String clientTimeZoneOffset) {
        this.clientTimeZoneOffset = clientTimeZoneOffset;
    }

    public void setClientShowIsCorrect(boolean clientShowIsCorrect) {
        this.clientShowIsCorrect = clientShowIsCorrect;
    }

    public ClassGroup2 getClassGroup() {
        return classGroup;
    }

    public void setConvertedSessionId(String convertedSessionId) {
        this.convertedSessionId = convertedSessionId;
    }

    public void setDisplayUserIcon(boolean displayUserIcon) {
        this.displayUserIcon = displayUserIcon;
    }

    public String getClassGroupId() {
        return classGroupId;
    }

    public void setCorrectAudio(String correctAudio) {
        this.correctAudio = correctAudio;
    }

    public void setDownloadFileSuccess(boolean downloadFileSuccess) {
        isDownloadFileSuccess = downloadFileSuccess;
    }

    public ClientShowResult getClientShowResult() {
        return clientShowResult;
    }

    public void setCorrectImage(String correctImage) {
        this.correctImage = correctImage;
    }

    public void setConvert(boolean convert) {
        isConvert = convert;
    }

    public String getClientTimeZoneOffset() {
        return clientTimeZoneOffset;
    }

    public void setDeckId(String deckId) {
        this.deckId = deckId;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public float getCompletePercentage() {
        return completePercentage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUseZoom(boolean useZoom) {
        this.useZoom = useZoom;
    }

    public String getConvertedSessionId() {
        return convertedSessionId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCorrectAudio() {
        return correctAudio;
    }

    public void setInCorrectAudio(String inCorrectAudio) {
        this.inCorrectAudio = inCorrectAudio;
    }

    public String getCorrectImage() {
        return correctImage;
    }

    public void setInCorrectImage(String inCorrectImage) {
        this.inCorrectImage = inCorrectImage;
    }

    public Date getDateAdded() {
        return dateAdded;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public DeckResponse getDeck() {
        return deck;
    }

    public void setPrerequisiteSessionId(String prerequisiteSessionId) {
        this.prerequisiteSessionId = prerequisiteSessionId;
    }

    public String getDeckId() {
        return deckId;
    }

    public void setPrerequisiteSessionName(String prerequisiteSessionName) {
        this.prerequisiteSessionName = prerequisiteSessionName;
    }

    public String getDescription() {
        return description;
    }

    public void setProcessing(String processing) {
        this.processing = processing;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public GroupResponse getGroup() {
        return group;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public SessionGroupType getGroupType() {
        return groupType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getInCorrectAudio() {
        return inCorrectAudio;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public String getInCorrectImage() {
        return inCorrectImage;
    }

    public void setStartWeekDay(String startWeekDay) {
        this.startWeekDay = startWeekDay;
    }

    public void setStudentGroupId(String studentGroupId) {
        this.studentGroupId = studentGroupId;
    }

    public boolean isConvert() {
        return isConvert;
    }

    /**
     * Stores Landscape in place of a missing orientation, so later serialization writes that
     * default as well.
     */
    public EnumOrientation getOrientation() {
        if (orientation == null) {
            orientation = EnumOrientation.Landscape;
        }
        return orientation;
    }

    public void setTeacherClassId(String teacherClassId) {
        this.teacherClassId = teacherClassId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrerequisiteSessionId() {
        return prerequisiteSessionId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Codes here start at 0: Last is 0, All is 1 and None is 2.
     */
    public enum ClientShowResult {
        Last(0), All(1), None(2);
        public int value;

        ClientShowResult(int value) {
            this.value = value;
        }

        /**
         * Overloads the built-in valueOf(String) with an int parameter, so a constant can be
         * looked up by name or by code. For example, 1 gives All, and any code outside 0 to 2
         * gives null, which callers must handle.
         */
        public static ClientShowResult valueOf(int value) {
            switch (value) {
                case 0:
                    return Last;
                case 1:
                    return All;
                case 2:
                    return None;
                default:
                    return null;
            }
        }
    }

    /**
     * Codes run from 1 to 5, and no constant has the code 0.
     */
    public enum SessionType {
        Interactive(1), SelfPaced(2), Public(3), OfflineSession(4), Survey(5);
        public int value;

        SessionType(int value) {
            this.value = value;
        }

        /**
         * Maps a code back by switch. For example, 4 gives OfflineSession, while 0, 6 or any other
         * code outside 1 to 5 gives null.
         */
        public static SessionType valueOf(int value) {
            switch (value) {
                case 1:
                    return Interactive;
                case 2:
                    return SelfPaced;
                case 3:
                    return Public;
                case 4:
                    return OfflineSession;
                case 5:
                    return Survey;
                default:
                    return null;
            }
        }
    }

    /**
     * Codes run from 0 to 3, with All taking 0 as it does in ClientShowResult.
     */
    public enum SessionStatus {
        All(0), New(1), Active(2), Completed(3);
        public int value;

        SessionStatus(int value) {
            this.value = value;
        }

        /**
         * For example, 2 gives Active, and any code outside 0 to 3 gives null.
         */
        public static SessionStatus valueOf(int value) {
            switch (value) {
                case 0:
                    return All;
                case 1:
                    return New;
                case 2:
                    return Active;
                case 3:
                    return Completed;
                default:
                    return null;
            }
        }
    }

    /**
     * Codes run from 1 to 4, and no constant has the code 0.
     */
    public enum SessionGroupType {
        StudentGroup(1), TrainingGroup(2), Class(3), ClassGroup(4);
        public int value;

        SessionGroupType(int value) {
            this.value = value;
        }

        /**
         * For example, 3 gives Class, and any code outside 1 to 4 gives null.
         */
        public static SessionGroupType valueOf(int value) {
            switch (value) {
                case 1:
                    return StudentGroup;
                case 2:
                    return TrainingGroup;
                case 3:
                    return Class;
                case 4:
                    return ClassGroup;
                default:
                    return null;
            }
        }
    }

    /**
     * Codes run from 1 to 4. Public here is a separate constant from SessionType.Public, and both
     * have the code 3.
     */
    public enum SessionVisibility {
        Private(1), AllowReg(2), Public(3), PublicWithPwd(4);
        public int value;

        SessionVisibility(int value) {
            this.value = value;
        }

        /**
         * For example, 4 gives PublicWithPwd, and any code outside 1 to 4 gives null.
         */
        public static SessionVisibility valueOf(int value) {
            switch (value) {
                case 1:
                    return Private;
                case 2:
                    return AllowReg;
                case 3:
                    return Public;
                case 4:
                    return PublicWithPwd;
                default:
                    return null;
            }
        }
    }
}
