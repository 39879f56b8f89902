package com.vallevel.core;

import android.content.Context;

import com.vallevel.domain.LoginResultUser;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FeatureFlags {
    public static HashMap<String, List<String>> roleScreens;
    public static HashMap<String, String> screenRoles;
    private static List<String> defaultScreens;

    public static String getCurrentUserId() {
        LoginResultUser userInfo = currentUser();

        if (userInfo != null) {
            return userInfo.getId();
        }

        return "";
    }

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
        List<String> student = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewInstructorLedSession", "viewSurveySession", "viewPublicSession", "viewLiveSession", "viewZoomSession", "viewSessionPercentage", "sessionOffline", "courseBookOffline", "questionAnswerSubmit", "questionRecordSubmit", "questionCheckMarkSubmit", "questionRecordView", "questionCourseEnd", "changePassword", "viewCalendar", "viewPersonalFile", "viewReport", "viewPDPA", "exportSDCardAnswers", "uploadSDCardAnswers");
        roleScreens.put("student", student);
        List<String> schoolPublic = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewInstructorLedSession", "viewSurveySession", "viewPublicSession", "viewLiveSession", "viewZoomSession", "questionAnswerSubmit", "questionCheckMarkSubmit", "questionRecordView", "questionCourseEnd");
        roleScreens.put("schoolpublicaccount", schoolPublic);
        List<String> teacher = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewSurveySession", "questionRecordView", "viewSessionResult", "uploadSDCardAnswers");
        roleScreens.put("teacher", teacher);
    }

    public static boolean isAllowed(LoginResultUser loginResultUser, String screen) {
        if (loginResultUser != null && loginResultUser.getRoles() != null && loginResultUser.getRoles().length > 0) {
            for (String role : loginResultUser.getRoles()) {
                if (role != null && roleScreens.containsKey(role.toLowerCase())) {
                    return roleScreens.get(role.toLowerCase()).contains(screen);
                }
            }
        }

        return !defaultScreens.contains(screen);
    }

    public static boolean isAllowed(String screen) {
        return isAllowed(currentUser(), screen);
    }

    public static boolean isSchoolPublicAccount() {
        return hasRole("schoolpublicaccount");
    }

    public static boolean isScreenAllowed(LoginResultUser loginResultUser, String screen) {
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

    public static boolean hasRole(LoginResultUser loginResultUser, String role) {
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

    private static LoginResultUser currentUser() {
        EQLApplication application = EQLApplication.getInstance();

        return application.getUserInfo();
    }
}
