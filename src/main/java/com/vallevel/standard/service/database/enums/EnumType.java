/*
 * Groups the app's enumerations; four carry an explicit int value, and three of them add a
 * valueOf(int) that maps a number back, each treating an unknown number its own way.
 */
package com.vallevel.standard.service.database.enums;

/**
 * The enumerations stored in the database as numbers ({@code value}) and sent to clients by name.
 */
public class EnumType {

    public enum EnumQuestionType {
        SingleChoice(1),
        MultipleChoice(2),
        PaintIn(3),
        PaintOut(4),
        FillBlank(5),
        CustomedCar(6),
        CustomedCoin(7),
        CustomedShape(8),
        CustomedFruit(9),
        EBook(10),
        Video(11),
        WebPage(12),
        Documentation(13),
        Game(14),
        OpenEnded(15);
        public int value;

        EnumQuestionType(int value) {
            this.value = value;
        }

        /**
         * Scans the constants for a matching value; an unknown number such as 0 or 16 gives null,
         * so callers must check.
         */
        public static EnumQuestionType valueOf(int value) {
            for (EnumQuestionType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum EnumOrientation {
        Landscape(1),
        Portrait(2);
        public int value;

        EnumOrientation(int value) {
            this.value = value;
        }

        /**
         * Never null: only 2 maps to Portrait, and any other number, including 0 or an unknown
         * one, maps to Landscape.
         */
        public static EnumOrientation valueOf(int value) {
            return value == Portrait.value ? Portrait : Landscape;
        }
    }

    public enum EnumQuestionDifficulty {
        Easy(1),
        Medium(2),
        Hard(3);
        public int value;

        EnumQuestionDifficulty(int value) {
            this.value = value;
        }

        /**
         * As with question types, a number outside 1 to 3 gives null.
         */
        public static EnumQuestionDifficulty valueOf(int value) {
            for (EnumQuestionDifficulty difficulty : values()) {
                if (difficulty.value == value) {
                    return difficulty;
                }
            }
            return null;
        }
    }

    /**
     * Role and GroupName carry no number, so only their names and ordinals identify them.
     */
    public enum EnumRole {
        Student,
        Teacher
    }

    public enum GroupName {
        Student,
        Teacher
    }

    /**
     * No lookup from a number back to a constant is defined for this enum.
     */
    public enum EnumSchoolType {
        School(1),
        Church(2);
        public int value;

        EnumSchoolType(int value) {
            this.value = value;
        }
    }

    public enum EnumScope {
        Private,
        School,
        Public
    }

    /**
     * No numbers are assigned, so each code is known only by its constant name or position;
     * reordering constants changes their ordinals.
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
