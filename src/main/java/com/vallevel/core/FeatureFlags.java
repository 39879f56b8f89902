/*
 * Decides which screens and actions the signed-in user may use, from role lists built in init, and
 * exposes fixed switches for the list formats and modes of this build. roleScreens is looked up by
 * lowercase role and gives that role's permission names. screenRoles maps a localized session list
 * title to its permission name. init must run before the permission checks, since both maps are
 * null until then. The current user comes from the application and may be null.
 */
package com.vallevel.core;

import android.content.Context;

import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FeatureFlags {
    public static HashMap<String, List<String>> roleScreens;
    public static HashMap<String, String> screenRoles;
    private static List<String> defaultScreens;

    /**
     * An empty string when no user is signed in.
     */
    public static String getCurrentUserId() {
        UserProfile3 userInfo = currentUser();

        if (userInfo != null) {
            return userInfo.getId();
        }

        return "";
    }

    /**
     * The screenRoles keys are localized strings, so they follow the language of the context given
     * when init runs.
     */
    static void init(Context context) {
        defaultScreens = new ArrayList();
        defaultScreens.add("login");
        screenRoles = new HashMap();
        screenRoles.put(context.getString(R.string.session_list_interactive), "viewInstructorLedSession");
        screenRoles.put(context.getString(R.string.session_list_selfpaced), "viewSelfPaceSession");
        screenRoles.put(context.getString(R.string.session_list_survey), "viewSurveySession");
        screenRoles.put(context.getString(R.string.session_list_public), "viewPublicSession");
        screenRoles.put(context.getString(R.string.session_list_live), "viewLiveSession");
        screenRoles.put(context.getString(R.string.session_list_zoom), "viewZoomSession");
        roleScreens = new HashMap();
        // Arrays.asList gives fixed-size lists, so adding a permission to a role later throws.
        List<String> student = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewInstructorLedSession", "viewSurveySession", "viewPublicSession", "viewLiveSession", "viewZoomSession", "viewSessionPercentage", "sessionOffline", "courseBookOffline", "questionAnswerSubmit", "questionRecordSubmit", "questionCheckMarkSubmit", "questionRecordView", "questionCourseEnd", "changePassword", "viewCalendar", "viewPersonalFile", "viewReport", "viewPDPA", "exportSDCardAnswers", "uploadSDCardAnswers");
        roleScreens.put("student", student);
        List<String> schoolPublic = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewInstructorLedSession", "viewSurveySession", "viewPublicSession", "viewLiveSession", "viewZoomSession", "questionAnswerSubmit", "questionCheckMarkSubmit", "questionRecordView", "questionCourseEnd");
        roleScreens.put("schoolpublicaccount", schoolPublic);
        List<String> teacher = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewSurveySession", "questionRecordView", "viewSessionResult", "uploadSDCardAnswers");
        roleScreens.put("teacher", teacher);
    }

    /**
     * The first role, in array order, found in roleScreens decides alone. Roles
     * {"Admin","Teacher"} skip admin and use the teacher list, so viewZoomSession is false. A user
     * with no known role is allowed everything except the default screens: viewCalendar gives
     * true, login gives false.
     */
    public static boolean isAllowed(UserProfile3 loginResultUser, String screen) {
        if (loginResultUser != null && loginResultUser.getRoles() != null && loginResultUser.getRoles().length > 0) {
            for (String role : loginResultUser.getRoles()) {
                // Roles are lowercased before lookup, so Student and student match the same list.
                if (role != null && roleScreens.containsKey(role.toLowerCase())) {
                    return roleScreens.get(role.toLowerCase()).contains(screen);
                }
            }
        }

        return !defaultScreens.contains(screen);
    }

    public static boolean isEnabled(String screen) {
        return isAllowed(currentUser(), screen);
    }

    public static boolean isSchoolPublicAccount() {
        return hasRole("schoolpublicaccount");
    }

    /**
     * Only titles registered in init count; an unknown title or a null user gives false. Example:
     * the zoom session list title maps to viewZoomSession, which is allowed for students and
     * denied for teachers.
     */
    public static boolean isScreenAllowed(UserProfile3 loginResultUser, String screen) {
        if (loginResultUser != null && screenRoles.containsKey(screen)) {
            return isAllowed(loginResultUser, screenRoles.get(screen));
        }

        return false;
    }

    public static boolean isScreenAllowed(String screen) {
        return isScreenAllowed(currentUser(), screen);
    }

    public static boolean isStudent() {
        return hasRole("student");
    }

    /**
     * Case-insensitive match against every role, unlike isAllowed, which stops at the first known
     * role.
     */
    public static boolean hasRole(UserProfile3 loginResultUser, String role) {
        if (loginResultUser != null && loginResultUser.getRoles() != null && loginResultUser.getRoles().length > 0) {
            for (String r : loginResultUser.getRoles()) {
                if (r.equalsIgnoreCase(role)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hasRole(String role) {
        return hasRole(currentUser(), role);
    }

    public static boolean isTeacher() {
        return hasRole("teacher");
    }

    /**
     * May be null before sign-in.
     */
    private static UserProfile3 currentUser() {
        EQLApplication application = EQLApplication.getInstance();

        return application.getUserInfo();
    }

    // The list shapes this build reads: the session and course book lists of the offline service
    // come back as plain arrays, for the student's school.

    public static boolean isSchoolMode() {
        return true;
    }

    public static boolean isClassMode() {
        return false;
    }

    public static boolean isSelfPacedMode() {
        return false;
    }

    public static boolean isListApi() {
        return true;
    }

    public static boolean isLegacyListApi() {
        return false;
    }

    public static boolean isPagedApi() {
        return false;
    }

    public static boolean isNewApi() {
        return true;
    }

    public static boolean isLegacy() {
        return false;
    }

    public static boolean isAssignedIncluded() {
        return false;
    }

    public static boolean isCourseBookArrayMode() {
        return true;
    }

    public static boolean isCourseBookListMode() {
        return false;
    }

    public static boolean isCourseBookPagingMode() {
        return false;
    }

    /**
     * The owner given to a course book that names none: the user's school.
     */
    public static String getDefaultOwnerId() {
        // A null user or a user without a school yields an empty owner id.
        String schoolId = currentUser() != null ? currentUser().getSchoolId() : null;
        return schoolId == null ? "" : schoolId;
    }

    /**
     * The full app, not the reduced one without the extra tabs.
     */
    public static boolean isLiteMode() {
        return false;
    }

    public static boolean isSessionUploadEnabled() {
        // Allowed for students and teachers but not for the school public account, whose list
        // lacks it; a user with no known role is allowed.
        return isEnabled("uploadSDCardAnswers");
    }

    /**
     * Students join a Zoom meeting directly; teachers sign in to Zoom to start it.
     */
    public static boolean isJoinMeetingEnabled() {
        return isStudent();
    }

    public static boolean isZoomLoginEnabled() {
        return isTeacher();
    }
}
