package com.vallevel.domain;

/**
 * The client's enumerations, read from the JSON by name.
 */
public class EnumType {

    /**
     * Gson matches constants by name, so renaming one breaks reading, and an unknown name reads as
     * null.
     */
    public enum EnumRecordType {
        Nothing,
        Image,
        Audio,
        Documentation
    }

    /**
     * The same names as the server's NotificationCode, since the hub sends the code by name.
     */
    public enum NotificationCode {
        CourseStart,
        CourseEnd,
        CloseWindow,
        SendQuestion,
        SendQuestionToStudent,
        ReceiveAnswer,
        RedoQuestion,
        SendStudents,
        SetDisplayMode,
        StudentLogin,
        StudentLogout,
        StudentLoginSuccessfully,
        StudentLoginFromOtherTerminal,
        StudentLimitOnline,
        StudentCompletedSession,
        StudentReceivedQuestion,
        TeacherLoginSuccessfully,
        TeacherLoginFromOtherTerminal
    }
}
