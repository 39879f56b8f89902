/*
 * Builds two lookup tables, one for EnumType.NotificationCode and one for QuestionType, that turn
 * a constant's ordinal into a small case number. A switch can then branch on a fixed int that does
 * not depend on the order in which the enum declares its constants. Both arrays are filled once,
 * in the static initializer, when the class is first initialized.
 */
package com.vallevel.activity;

import com.vallevel.domain.EnumType;
import com.vallevel.myEnum.QuestionType;

// Ordinal lookup tables for switches over NotificationCode and QuestionType
class EnumSwitchMappings
{

	/**
	 * Sized to the number of NotificationCode constants present at runtime. The nine codes listed
	 * below map to 1 through 9 in the order written, and any constant that is not listed keeps the
	 * default value 0.
	 */
	static final int[] $SwitchMap$com$vallevel$domain$EnumType$NotificationCode = new int[EnumType.NotificationCode.values().length];
	/**
	 * Assigned in the static block, after all the NotificationCode entries. The fifteen listed
	 * QuestionType constants map to 1 through 15, and every other constant reads as 0.
	 */
	static final int[] $SwitchMap$com$vallevel$myEnum$QuestionType;

	/**
	 * Each assignment sits in its own try block. If a named constant does not exist in the enum
	 * loaded at runtime, the NoSuchFieldError is swallowed, only that one entry stays 0, and the
	 * later entries are still set.
	 */
	static
	{
		try {
			// Example: if StudentLoginSuccessfully had ordinal 3, this would set index 3 to 1, so
			// looking up that constant's ordinal yields case 1.
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.StudentLoginSuccessfully.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.StudentLogout.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.SendQuestionToStudent.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.RedoQuestion.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.SetDisplayMode.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.StudentLoginFromOtherTerminal.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.StudentLimitOnline.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.StudentCompletedSession.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.CourseEnd.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		// Sized by QuestionType.values().length, so the table grows when constants are added to
		// the enum. A new constant that is not listed here reads as 0.
		$SwitchMap$com$vallevel$myEnum$QuestionType = new int[QuestionType.values().length];
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.SingleChoice.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.MultipleChoice.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.Game.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.FillBlank.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.OpenEnded.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.PaintIn.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.PaintOut.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.CustomedCar.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.CustomedCoin.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.CustomedShape.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.CustomedFruit.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.EBook.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.WebPage.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.Documentation.ordinal()] = 14;
		} catch (NoSuchFieldError e) {
		}
		try {
			// Video takes the highest case number, 15, so a newly listed QuestionType constant
			// would take 16.
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.Video.ordinal()] = 15;
		} catch (NoSuchFieldError e) {
		}
	}

}
